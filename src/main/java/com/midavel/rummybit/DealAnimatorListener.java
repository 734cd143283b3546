package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;

import unnamed.AppHelper;

/**
 * Listener for one dealing animation. Each end bumps roundCount by one and calls animateCardDeal
 * toward the next seat, until 13 × playerCount cards are out (26, 39, 52).
 */
final class DealAnimatorListener
  implements Animator.AnimatorListener
{
  final PlayScreenActivity this$0;
  final AnimatorSet val$animatorSet;

  DealAnimatorListener(PlayScreenActivity paramPlayScreenActivity, AnimatorSet paramAnimatorSet)
  {
    this.this$0 = paramPlayScreenActivity;
    this.val$animatorSet = paramAnimatorSet;
  }
  
  public void onAnimationCancel(Animator paramAnimator) {}
  
  public void onAnimationEnd(Animator paramAnimator)
  {
    // 0 is LAYER_TYPE_NONE; the moving card's size is reset to 230 × 290 scaled units once the
    // animation is over.
    this.this$0.movingCard.setLayerType(0, null);
    this.this$0.movingCard.clearAnimation();
    this.this$0.movingCard.getLayoutParams().height = AppHelper.scaleHeight(this.this$0, 290.0F);
    this.this$0.movingCard.getLayoutParams().width = AppHelper.scaleWidth(this.this$0, 230.0F);
    // Listeners go first so that end() and cancel() cannot call back into this method.
    this.val$animatorSet.removeAllListeners();
    this.val$animatorSet.end();
    this.val$animatorSet.cancel();
    // On the last deal the deck image is hidden, and movingCard stays visible for 100 ms longer
    // before it is hidden.
    if (this.this$0.playerCount == 2)
    {
      if (this.this$0.roundCount == 26)
      {
        this.this$0.hiddenCardView.setVisibility(8);
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
            DealAnimatorListener.this.this$0.movingCard.setVisibility(8);
          }
        }, 100L);
      }
      else
      {
        this.this$0.movingCard.setVisibility(8);
        // Between deals the deck image is shown again while roundCount has not passed the total.
        if (this.this$0.roundCount <= 26) {
          this.this$0.hiddenCardView.setVisibility(0);
        }
      }
    }
    else if (this.this$0.playerCount == 3)
    {
      if (this.this$0.roundCount == 39)
      {
        this.this$0.hiddenCardView.setVisibility(8);
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
            DealAnimatorListener.this.this$0.movingCard.setVisibility(8);
          }
        }, 100L);
      }
      else
      {
        this.this$0.movingCard.setVisibility(8);
        if (this.this$0.roundCount <= 39) {
          this.this$0.hiddenCardView.setVisibility(0);
        }
      }
    }
    else if (this.this$0.playerCount == 4) {
      if (this.this$0.roundCount == 52)
      {
        this.this$0.hiddenCardView.setVisibility(8);
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
            DealAnimatorListener.this.this$0.movingCard.setVisibility(8);
          }
        }, 100L);
      }
      else
      {
        this.this$0.movingCard.setVisibility(8);
        if (this.this$0.roundCount <= 52) {
          this.this$0.hiddenCardView.setVisibility(0);
        }
      }
    }
    // Deal the next card to the seats in turn
    if (this.this$0.playerCount == 2)
    {
      if (this.this$0.roundCount <= 26)
      {
        // The top seat's frame appears once roundCount reaches 2, checked before the increment.
        if (this.this$0.roundCount == 2) {
          this.this$0.topSeatFrame.setVisibility(0);
        }
        // Incremented before choosing the seat: odd counts go to the own hand at
        // cardTargetX/baseY, even counts to the top seat. 27 deals no card; it only keeps the
        // step below from dealing the hands again, as 40 and 53 do for three and four players.
        this.this$0.roundCount = (1 + this.this$0.roundCount);
        if (this.this$0.roundCount % 2 == 1 && this.this$0.roundCount < 27) {
          PlayScreenActivity.animateCardDeal(this.this$0, this.this$0.cardTargetX, this.this$0.baseY);
        } else if (this.this$0.roundCount % 2 == 0) {
          PlayScreenActivity.animateCardDeal(this.this$0, this.this$0.topX, this.this$0.topY);
        }
      }
    }
    else if (this.this$0.playerCount == 3)
    {
      if (this.this$0.roundCount <= 39)
      {
        // Left seat frame at 2, then the right frame at 3, so the seats appear as the first cards
        // go out.
        if (this.this$0.roundCount == 2) {
          this.this$0.leftSeatFrame.setVisibility(0);
        } else if (this.this$0.roundCount == 3) {
          this.this$0.rightSeatFrame.setVisibility(0);
        }
        this.this$0.roundCount = (1 + this.this$0.roundCount);
        // After the increment, count mod 3 picks the seat: 1 goes to the own hand, 2 to the left,
        // 0 to the right. For example 25 goes to the own hand, 26 to the left and 27 to the right.
        if ((this.this$0.roundCount == 1) || (this.this$0.roundCount == 4) || (this.this$0.roundCount == 7) || (this.this$0.roundCount == 10) || (this.this$0.roundCount == 13) || (this.this$0.roundCount == 16) || (this.this$0.roundCount == 19) || (this.this$0.roundCount == 22) || (this.this$0.roundCount == 25) || (this.this$0.roundCount == 28) || (this.this$0.roundCount == 31) || (this.this$0.roundCount == 34) || (this.this$0.roundCount == 37)) {
          PlayScreenActivity.animateCardDeal(this.this$0, this.this$0.cardTargetX, this.this$0.baseY);
        } else if ((this.this$0.roundCount == 2) || (this.this$0.roundCount == 5) || (this.this$0.roundCount == 8) || (this.this$0.roundCount == 11) || (this.this$0.roundCount == 14) || (this.this$0.roundCount == 17) || (this.this$0.roundCount == 20) || (this.this$0.roundCount == 23) || (this.this$0.roundCount == 26) || (this.this$0.roundCount == 29) || (this.this$0.roundCount == 32) || (this.this$0.roundCount == 35) || (this.this$0.roundCount == 38)) {
          PlayScreenActivity.animateCardDeal(this.this$0, this.this$0.leftX, this.this$0.leftY);
        } else if ((this.this$0.roundCount == 3) || (this.this$0.roundCount == 6) || (this.this$0.roundCount == 9) || (this.this$0.roundCount == 12) || (this.this$0.roundCount == 15) || (this.this$0.roundCount == 18) || (this.this$0.roundCount == 21) || (this.this$0.roundCount == 24) || (this.this$0.roundCount == 27) || (this.this$0.roundCount == 30) || (this.this$0.roundCount == 33) || (this.this$0.roundCount == 36) || (this.this$0.roundCount == 39)) {
          PlayScreenActivity.animateCardDeal(this.this$0, this.this$0.rightX, this.this$0.rightY);
        }
      }
    }
    else if ((this.this$0.playerCount == 4) && (this.this$0.roundCount <= 52))
    {
      // Left, top and right seat frames appear at counts 2, 3 and 4, before the increment.
      if (this.this$0.roundCount == 2) {
        this.this$0.leftSeatFrame.setVisibility(0);
      } else if (this.this$0.roundCount == 3) {
        this.this$0.topSeatFrame.setVisibility(0);
      } else if (this.this$0.roundCount == 4) {
        this.this$0.rightSeatFrame.setVisibility(0);
      }
      this.this$0.roundCount = (1 + this.this$0.roundCount);
      // Count mod 4 picks the seat: 1 goes to the own hand, 2 to the left, 3 to the top, 0 to the
      // right. For example 50 goes to the left and 52 to the right.
      if ((this.this$0.roundCount == 1) || (this.this$0.roundCount == 5) || (this.this$0.roundCount == 9) || (this.this$0.roundCount == 13) || (this.this$0.roundCount == 17) || (this.this$0.roundCount == 21) || (this.this$0.roundCount == 25) || (this.this$0.roundCount == 29) || (this.this$0.roundCount == 33) || (this.this$0.roundCount == 37) || (this.this$0.roundCount == 41) || (this.this$0.roundCount == 45) || (this.this$0.roundCount == 49)) {
        PlayScreenActivity.animateCardDeal(this.this$0, this.this$0.cardTargetX, this.this$0.baseY);
      } else if ((this.this$0.roundCount == 2) || (this.this$0.roundCount == 6) || (this.this$0.roundCount == 10) || (this.this$0.roundCount == 14) || (this.this$0.roundCount == 18) || (this.this$0.roundCount == 22) || (this.this$0.roundCount == 26) || (this.this$0.roundCount == 30) || (this.this$0.roundCount == 34) || (this.this$0.roundCount == 38) || (this.this$0.roundCount == 42) || (this.this$0.roundCount == 46) || (this.this$0.roundCount == 50)) {
        PlayScreenActivity.animateCardDeal(this.this$0, this.this$0.leftX, this.this$0.leftY);
      } else if ((this.this$0.roundCount == 3) || (this.this$0.roundCount == 7) || (this.this$0.roundCount == 11) || (this.this$0.roundCount == 15) || (this.this$0.roundCount == 19) || (this.this$0.roundCount == 23) || (this.this$0.roundCount == 27) || (this.this$0.roundCount == 31) || (this.this$0.roundCount == 35) || (this.this$0.roundCount == 39) || (this.this$0.roundCount == 43) || (this.this$0.roundCount == 47) || (this.this$0.roundCount == 51)) {
        PlayScreenActivity.animateCardDeal(this.this$0, this.this$0.topX, this.this$0.topY);
      } else if ((this.this$0.roundCount == 4) || (this.this$0.roundCount == 8) || (this.this$0.roundCount == 12) || (this.this$0.roundCount == 16) || (this.this$0.roundCount == 20) || (this.this$0.roundCount == 24) || (this.this$0.roundCount == 28) || (this.this$0.roundCount == 32) || (this.this$0.roundCount == 36) || (this.this$0.roundCount == 40) || (this.this$0.roundCount == 44) || (this.this$0.roundCount == 48) || (this.this$0.roundCount == 52)) {
        PlayScreenActivity.animateCardDeal(this.this$0, this.this$0.rightX, this.this$0.rightY);
      }
    }
    // All cards dealt
    if (this.this$0.playerCount == 2)
    {
      // roundCount was already incremented above, so this fires in the same callback that dealt
      // the final card. For example, with two players 25 becomes 26, the card goes to the top
      // seat, then this block runs.
      if (this.this$0.roundCount == 26)
      {
        this.this$0.hiddenCardView.setVisibility(8);
        PlayScreenActivity.dealToGroupA(this.this$0);
        PlayScreenActivity.dealToHandCards(this.this$0);
      }
    }
    else if (this.this$0.playerCount == 3)
    {
      if (this.this$0.roundCount == 39)
      {
        this.this$0.hiddenCardView.setVisibility(8);
        PlayScreenActivity.dealToGroupC(this.this$0);
        PlayScreenActivity.dealToFourthPlayer(this.this$0);
        PlayScreenActivity.dealToHandCards(this.this$0);
      }
    }
    else if ((this.this$0.playerCount == 4) && (this.this$0.roundCount == 52))
    {
      this.this$0.hiddenCardView.setVisibility(8);
      PlayScreenActivity.dealToGroupC(this.this$0);
      PlayScreenActivity.dealToGroupA(this.this$0);
      PlayScreenActivity.dealToFourthPlayer(this.this$0);
      PlayScreenActivity.dealToHandCards(this.this$0);
    }
  }
  
  public void onAnimationRepeat(Animator paramAnimator)
  {
    this.val$animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
  }
  
  public void onAnimationStart(Animator paramAnimator) {}
}
