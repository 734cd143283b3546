package com.midavel.rummybit;

import android.view.View;

final class PlayScreenActivity$40 implements View.OnClickListener {
    final PlayScreenActivity activity;

    PlayScreenActivity$40(PlayScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This only opens the exit dialog. Nothing is finished here.
        this.activity.showExitDialog();
    }
}
