/*
 * Closes a home-screen dialog with a shrink animation: the dialog's root layout scales from full
 * size to zero on both axes, and the dialog is dismissed from the animation's end callback.
 * Dismissal then fires the dialog's dismiss listener, which for dialogs from HomeActivity
 * re-enables the home images. The set tears itself down inside its own end callback.
 */
package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

final class DialogCloseClickListener implements View.OnClickListener {
    final HomeActivity activity;
    /**
     * Root layout of the dialog; this view is scaled, not the dialog window.
     */
    final RelativeLayout layout;
    final Dialog dialog;

    DialogCloseClickListener(HomeActivity activity, RelativeLayout layout, Dialog dialog) {
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final AnimatorSet animatorSet;
        // A software layer is used only for the shrink and is reset to none once it ends.
        layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ObjectAnimator objectAnimatorScaleY;
        ObjectAnimator objectAnimatorScaleX;
        // Both animators run from 1.0 to 0.0, so the layout sits at zero scale just before the
        // dialog is dismissed.
        objectAnimatorScaleY = ObjectAnimator.ofFloat(layout, "scaleY", 1.0F, 0.0F);
        objectAnimatorScaleX = ObjectAnimator.ofFloat(layout, "scaleX", 1.0F, 0.0F);
        animatorSet = new AnimatorSet();
        // The dialog is dismissed only after the shrink finishes, so it visibly closes instead of
        // vanishing.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                // Dismissing triggers the dialog's OnDismissListener, which for dialogs built by
                // openDialog is a DialogDismissListener.
                dialog.dismiss();
                layout.setLayerType(View.LAYER_TYPE_NONE, null);

                // Listeners are removed first, so the end() and cancel() calls below cannot call
                // back into this handler again.
                animatorSet.removeAllListeners();
                animatorSet.end();
                animatorSet.cancel();
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            @Override
            public final void onAnimationStart(Animator animation) {
            }
        });
        // Separate play() calls on one set start both scales together, shrinking evenly to nothing
        // over 110 ms.
        animatorSet.play(objectAnimatorScaleX);
        animatorSet.play(objectAnimatorScaleY);
        animatorSet.setDuration(110L);
        animatorSet.start();
    }
}
