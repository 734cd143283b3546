package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;

import unnamed.Card;

final class OpenCardAnimatorListener
  implements Animator.AnimatorListener
{
  final PlayScreenActivity this$0;
  final AnimatorSet val$animatorSet;

  OpenCardAnimatorListener(PlayScreenActivity paramPlayScreenActivity, AnimatorSet paramAnimatorSet)
  {
    this.this$0 = paramPlayScreenActivity;
    this.val$animatorSet = paramAnimatorSet;
  }
  
  public void onAnimationCancel(Animator paramAnimator) {}
  
  public void onAnimationEnd(Animator paramAnimator)
  {
    this.this$0.movingCard.setLayerType(0, null);
    this.this$0.movingCard.clearAnimation();
    // Listeners are removed first so that end() and cancel() do not call back into this method.
    this.val$animatorSet.removeAllListeners();
    this.val$animatorSet.end();
    this.val$animatorSet.cancel();
    this.this$0.movingCard.setVisibility(8);
    Card localCard = new Card();
    // Only rank, index and suit go to the new discard; id is not assigned. Index 0 is read three
    // times, then removed, so the deck must not be empty.
    localCard.rank = PlayScreenActivity.setCardImage(((Card)this.this$0.deck.get(0)).index, this.this$0.deckCardMiddle);
    localCard.index = ((Card)this.this$0.deck.get(0)).index;
    localCard.suit = ((Card)this.this$0.deck.get(0)).suit;
    this.this$0.discardPile.add(localCard);
    this.this$0.deck.remove(0);
    this.this$0.deckCardMiddle.setVisibility(0);
    new Handler().postDelayed(new RotateLeftRunnable(this), 50L);
  }
  
  public void onAnimationRepeat(Animator paramAnimator) {}
  
  public void onAnimationStart(Animator paramAnimator)
  {
    // Shown and brought to the front at the start so the moving card draws above its siblings.
    this.this$0.movingCard.setVisibility(0);
    this.this$0.movingCard.bringToFront();
  }
}
