/*
 * Wires a button tap to the activity's exit dialog; the clicked view is not used.
 */
package com.midavel.rummybit;

import android.view.View;

final class ChipsButtonClickListener implements View.OnClickListener {
    /**
     * Screen that owns showExitDialog.
     */
    final PlayScreenActivity activity;

    ChipsButtonClickListener(PlayScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This only opens the exit dialog. Nothing is finished here.
        this.activity.showExitDialog();
    }
}
