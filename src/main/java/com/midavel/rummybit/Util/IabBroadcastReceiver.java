/*
 * A broadcast receiver whose onReceive takes no action on any intent it receives.
 */
package com.midavel.rummybit.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
