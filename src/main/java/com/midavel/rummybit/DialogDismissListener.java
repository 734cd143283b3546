/*
 * Undoes the lock openDialog puts on the home screen. When a dialog goes away, whether through the
 * close animation or any other dismissal, the three home images that openDialog disabled take taps
 * again.
 */
package com.midavel.rummybit;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final HomeActivity activity;

    DialogDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Any dismissal re-enables and makes clickable the three home images, so they accept taps
     * again.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.tableImage.setEnabled(true);
        activity.tableImage.setClickable(true);

        activity.friendsImage.setEnabled(true);
        activity.friendsImage.setClickable(true);

        activity.settingsImage.setEnabled(true);
        activity.settingsImage.setClickable(true);
    }
}
