/*
 * Closes the game result dialog with a shrink animation, then either shows an ad or finishes the
 * play screen. The result layout scales to zero on both axes. Once the animation ends, the dialog
 * is dismissed and the ad state decides the next step. Every path that shows neither an ad nor the
 * loading dialog ends in activity.finish().
 */
package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.AppHelper;

final class ResultCloseClickListener implements View.OnClickListener {
    final PlayScreenActivity activity;
    /**
     * Root layout of the result dialog; this is the view that shrinks.
     */
    final RelativeLayout layout;

    ResultCloseClickListener(PlayScreenActivity activity,
                          RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The software layer is used only for the shrink and is reset to none when it ends.
        this.layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Both axes run from 1 to 0, the reverse of ResultShowListener's 0 to 1 grow-in.
        Animator animatorY = ObjectAnimator.ofFloat(this.layout, "scaleY",
                new float[]{1f, 0f});
        Animator animatorX = ObjectAnimator.ofFloat(this.layout, "scaleX",
                new float[]{1f, 0f});
        final AnimatorSet animators = new AnimatorSet();
        animators.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The result dialog is dismissed before any ad step or finish.
                activity.resultDialog.dismiss();
                layout.setLayerType(View.LAYER_TYPE_NONE, null);
                // Removed before end() and cancel() so those calls cannot re-enter this callback
                // and run the ad logic a second time.
                animators.removeAllListeners();
                animators.end();
                animators.cancel();
                // The activity finishes at once in these cases: no network, a null adManager,
                // neither check passing, or any exception.
                if (AppHelper.isNetworkAvailable(activity)) {
                    try {
                        if(activity.adManager!=null){
                            // The load request comes before the status check, so a manager with
                            // nothing loaded yet may report loading and take the loading-dialog
                            // branch.
                            activity.adManager.loadAd(activity.adRequest.build());
                        }
                        if(activity.adManager!=null){
                            if (activity.adManager.status.isLoaded()) {
                                // adDismissed records which branch ran. It is true when
                                // adManager.show() is called and false when the loading dialog is
                                // shown instead.
                                activity.adDismissed = true;
                                // The activity is not finished here; the ad is shown over it.
                                activity.adManager.show();
                            } else if (activity.adManager.status.isLoading()) {
                                activity.adDismissed = false;
                                // In this branch the activity also stays open, with loadingDialog
                                // showing.
                                activity.loadingDialog.show();

                            } else {
                                activity.finish();
                            }

                        }else {
                            activity.finish();
                        }
                    }catch (Exception e){
                        // Any exception from loading or showing, including one from
                        // adRequest.build(), falls back to finishing.
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        // Two separate play() calls set no order between them, so both axes scale from 1 to 0
        // together over 110 ms.
        animators.play(animatorX);
        animators.play(animatorY);
        animators.setDuration(110);
        animators.start();
    }
}
