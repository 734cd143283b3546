/*
 * Animates the game result dialog into view each time it is shown, growing its root layout from
 * nothing to full size. ResultCloseClickListener later shrinks the same layout before dismissing.
 * A fresh AnimatorSet is built on each show and cleans itself up in its end callback, so repeated
 * shows share no animation state.
 */
package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * When the dialog is shown, its layout scales on both axes from 0 to 1 together over 200 ms.
 */
final class ResultShowListener implements DialogInterface.OnShowListener {
    final PlayScreenActivity activity;
    /**
     * Root layout of the result dialog. Its scale starts at 0 here, so it stays hidden until the
     * animation advances.
     */
    final RelativeLayout layout;

    ResultShowListener(PlayScreenActivity activity,
                          RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The software layer lasts only for the animation. It is cleared at the end, and the
        // listeners are removed before end() so this callback does not run twice.
        this.layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Animator animatorY = ObjectAnimator.ofFloat(this.layout, "scaleY",
                new float[]{0f, 1f});
        Animator animatorX = ObjectAnimator.ofFloat(this.layout, "scaleX",
                new float[]{0f, 1f});
        // Final so the anonymous listener can reach it and tear the set down.
        final AnimatorSet animators = new AnimatorSet();
        animators.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setLayerType(View.LAYER_TYPE_NONE, null);
                animators.removeAllListeners();
                animators.end();
                animators.cancel();
            }
        });
        animators.play(animatorX);
        animators.play(animatorY);
        animators.setDuration(200);
        animators.start();
    }
}
