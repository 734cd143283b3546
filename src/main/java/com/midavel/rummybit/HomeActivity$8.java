package com.midavel.rummybit;

import android.view.View;

final class HomeActivity$8 implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivity$8(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the activity's soundSetings.
     */
    @Override
    public final void onClick(View paramAnonymousView) {
        activity.soundSetings();
    }
}
