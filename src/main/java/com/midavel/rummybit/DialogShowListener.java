/*
 * Plays the opening animation of a home-screen dialog: each time the dialog is shown, its root
 * layout grows from zero to full scale on both axes together. It pairs with
 * DialogCloseClickListener, which shrinks the same layout on close. A new AnimatorSet is built on
 * every show and tears itself down in its end callback.
 */
package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final HomeActivity activity;
    /**
     * The dialog's root layout; this is the view that is scaled.
     */
    final RelativeLayout layout;

    DialogShowListener(HomeActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        final AnimatorSet animatorSet;
        // A software layer is used only during the grow-in and is cleared in onAnimationEnd.
        layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ObjectAnimator objectAnimatorScaleY;
        ObjectAnimator objectAnimatorScaleX;
        // Runs on each show. It grows the dialog from scale 0 to full size, the reverse of the
        // close animation.
        objectAnimatorScaleY = ObjectAnimator.ofFloat(layout, "scaleY", 0.0F, 1.0F);
        objectAnimatorScaleX = ObjectAnimator.ofFloat(layout, "scaleX", 0.0F, 1.0F);
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                layout.setLayerType(View.LAYER_TYPE_NONE, null);

                // Listeners are dropped before end() and cancel(), so this handler cannot run
                // twice for one animation.
                animatorSet.removeAllListeners();
                animatorSet.end();
                animatorSet.cancel();
            }
        });
        // The two play() calls set no order, so both axes grow in step and the layout keeps its
        // proportions while it grows.
        animatorSet.play(objectAnimatorScaleX);
        animatorSet.play(objectAnimatorScaleY);
        // 200 ms opening, slower than the 110 ms close.
        animatorSet.setDuration(200L);
        animatorSet.start();
    }
}
