/*
 * Finishes the animation that turns up the first open card. When the moving card's animation ends,
 * the moving card is hidden and the deck's top card becomes the first discard-pile card, shown on
 * deckCardMiddle. After 50 ms a RotateLeftRunnable runs the next step.
 */
package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.View;

import unnamed.Card;

final class OpenCardAnimatorListener
  implements Animator.AnimatorListener
{
  final PlayScreenActivity activity;
  /**
   * The set this listener is attached to, kept so the listener can tear the set down from its own
   * end callback.
   */
  final AnimatorSet animatorSet;

  OpenCardAnimatorListener(PlayScreenActivity activity, AnimatorSet animatorSet)
  {
    this.activity = activity;
    this.animatorSet = animatorSet;
  }
  
  public void onAnimationCancel(Animator animation) {}
  
  public void onAnimationEnd(Animator animation)
  {
    this.activity.movingCard.setLayerType(View.LAYER_TYPE_NONE, null);
    this.activity.movingCard.clearAnimation();
    // Listeners are removed first so that end() and cancel() do not call back into this method.
    this.animatorSet.removeAllListeners();
    this.animatorSet.end();
    this.animatorSet.cancel();
    this.activity.movingCard.setVisibility(View.GONE);
    Card card = new Card();
    // Only rank, index and suit go to the new discard; id is not assigned. Index 0 is read three
    // times, then removed, so the deck must not be empty.
    card.rank = PlayScreenActivity.setCardImage((this.activity.deck.get(0)).index, this.activity.deckCardMiddle);
    card.index = (this.activity.deck.get(0)).index;
    card.suit = (this.activity.deck.get(0)).suit;
    this.activity.discardPile.add(card);
    this.activity.deck.remove(0);
    this.activity.deckCardMiddle.setVisibility(View.VISIBLE);
    // Posted to this thread's looper, so the next step runs 50 ms after this callback has
    // returned.
    new Handler().postDelayed(new RotateLeftRunnable(this), 50L);
  }
  
  public void onAnimationRepeat(Animator animation) {}
  
  public void onAnimationStart(Animator animation)
  {
    // Shown and brought to the front at the start so the moving card draws above its siblings.
    this.activity.movingCard.setVisibility(View.VISIBLE);
    this.activity.movingCard.bringToFront();
  }
}
