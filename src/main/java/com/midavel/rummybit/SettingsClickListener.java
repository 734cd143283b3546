/*
 * Click handler bound to one HomeActivity; a click on any view it is set on leads to that
 * activity's soundSettings.
 */
package com.midavel.rummybit;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the activity's soundSettings.
     */
    @Override
    public final void onClick(View view) {
        activity.soundSettings();
    }
}
