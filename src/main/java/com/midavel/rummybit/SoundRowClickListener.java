/*
 * Each click flips the stored "isSound" preference between "true" and "false" and updates the
 * given label and icon to match. The two views are fixed at construction, and the clicked view is
 * never used. The label and icon always show the state that was just saved.
 */
package com.midavel.rummybit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AppHelper;

final class SoundRowClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final TextView textView;
    final ImageView imageView;

    SoundRowClickListener(HomeActivity activity, TextView textView, ImageView imageView) {
        this.activity = activity;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {

        // Only a stored "true", in any case, counts as sound on. A missing or empty preference
        // counts as off, so the first tap turns sound on.
        if (AppHelper.getString(activity, "isSound", "").equalsIgnoreCase("true")) {
            textView.setText("Sound-OFF");
            imageView.setImageResource(R.drawable.ic_sound_off);
            // The value is saved through AppHelper's shared preferences file, so any other screen
            // that reads "isSound" sees the change.
            AppHelper.saveString(activity, "isSound", "false");
        } else {
            textView.setText("Sound-ON");
            imageView.setImageResource(R.drawable.ic_sound_on);
            AppHelper.saveString(activity, "isSound", "true");
        }
    }
}
