// Stand-in for the Facebook SDK callback manager: the stand-in login never goes through another
// activity, so no forwarded result is ever handled.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // This always returns false, whereas the SDK's returns true when a callback registered for
        // that request code handles the result.
        return false;
    }
}
