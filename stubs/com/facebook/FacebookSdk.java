// Stand-in for the Facebook SDK initialiser: there is nothing to set up here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * This does nothing, where the SDK's reads the application id and sets up its state.
     */
    public static void sdkInitialize(Context context) {
    }
}
