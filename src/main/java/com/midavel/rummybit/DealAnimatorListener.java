/*
 * Chains the opening deal one card at a time. When a card's flight ends, this callback tidies
 * movingCard and the AnimatorSet, sets the deck image's visibility, increments roundCount and
 * calls animateCardDeal with the coordinates of the seat the new count selects. All progress state
 * lives on the activity, chiefly roundCount and playerCount, and the own-hand target is
 * cardTargetX, the field the card slot listeners write. When the incremented count first equals
 * the total for the player count, the dealTo methods run once for every seat.
 */
package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import unnamed.AppHelper;

/**
 * Listener for one dealing animation. Each end bumps roundCount by one and calls animateCardDeal
 * toward the next seat, until 13 × playerCount cards are out (26, 39, 52).
 */
final class DealAnimatorListener
  implements Animator.AnimatorListener
{
  /**
   * Shared screen state: roundCount, playerCount, the seat coordinates and the views are all read
   * or written through this reference.
   */
  final PlayScreenActivity activity;
  /**
   * The set this listener is attached to; it is stopped and cleared once its card lands.
   */
  final AnimatorSet animatorSet;

  DealAnimatorListener(PlayScreenActivity activity, AnimatorSet animatorSet)
  {
    this.activity = activity;
    this.animatorSet = animatorSet;
  }
  
  /**
   * Cancel does nothing here; all progress happens in onAnimationEnd.
   */
  public void onAnimationCancel(Animator animation) {}
  
  /**
   * Runs in three steps whose order matters. Cleanup and visibility use the count on entry, the
   * seat step increments it and starts the next flight, and the final check sees the incremented
   * value, so it fires while the last flight is still starting. A playerCount other than 2, 3 or 4
   * matches no branch, so only the cleanup runs and the chain stops.
   */
  public void onAnimationEnd(Animator animation)
  {
    // The moving card's size is reset to 230 × 290 scaled units once the animation is over.
    this.activity.movingCard.setLayerType(View.LAYER_TYPE_NONE, null);
    this.activity.movingCard.clearAnimation();
    this.activity.movingCard.getLayoutParams().height = AppHelper.scaleHeight(this.activity, 290.0F);
    this.activity.movingCard.getLayoutParams().width = AppHelper.scaleWidth(this.activity, 230.0F);
    // Listeners go first so that end() and cancel() cannot call back into this method.
    this.animatorSet.removeAllListeners();
    this.animatorSet.end();
    this.animatorSet.cancel();
    // On the last deal the deck image is hidden, and movingCard stays visible for 100 ms longer
    // before it is hidden.
    if (this.activity.playerCount == 2)
    {
      // An entry count of 26 means the last card of the two-player deal has just landed.
      if (this.activity.roundCount == 26)
      {
        this.activity.hiddenCardView.setVisibility(View.GONE);
        // new Handler() binds to the looper of the thread running this callback, so the delayed
        // hide runs on that same thread.
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
            activity.movingCard.setVisibility(View.GONE);
          }
        }, 100L);
      }
      else
      {
        // Between deals the card disappears at once, with no 100 ms delay.
        this.activity.movingCard.setVisibility(View.GONE);
        // Between deals the deck image is shown again while roundCount has not passed the total.
        if (this.activity.roundCount <= 26) {
          this.activity.hiddenCardView.setVisibility(View.VISIBLE);
        }
      }
    }
    else if (this.activity.playerCount == 3)
    {
      // Same handling as with two players, with 39 as the last count.
      if (this.activity.roundCount == 39)
      {
        this.activity.hiddenCardView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
            activity.movingCard.setVisibility(View.GONE);
          }
        }, 100L);
      }
      else
      {
        this.activity.movingCard.setVisibility(View.GONE);
        if (this.activity.roundCount <= 39) {
          this.activity.hiddenCardView.setVisibility(View.VISIBLE);
        }
      }
    }
    else if (this.activity.playerCount == 4) {
      // Four players end at 52, the third branch of the same pattern.
      if (this.activity.roundCount == 52)
      {
        this.activity.hiddenCardView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
            activity.movingCard.setVisibility(View.GONE);
          }
        }, 100L);
      }
      else
      {
        this.activity.movingCard.setVisibility(View.GONE);
        if (this.activity.roundCount <= 52) {
          this.activity.hiddenCardView.setVisibility(View.VISIBLE);
        }
      }
    }
    // Deal the next card to the seats in turn
    if (this.activity.playerCount == 2)
    {
      // Entry counts above 26 skip this step entirely, so roundCount stops at 27.
      if (this.activity.roundCount <= 26)
      {
        // The top seat's frame appears once roundCount reaches 2, checked before the increment.
        if (this.activity.roundCount == 2) {
          // Shown when card 2, the top seat's first card, lands.
          this.activity.topSeatFrame.setVisibility(View.VISIBLE);
        }
        // Incremented before choosing the seat: odd counts go to the own hand at
        // cardTargetX/baseY, even counts to the top seat. 27 deals no card; it only keeps the
        // step below from dealing the hands again, as 40 and 53 do for three and four players.
        this.activity.roundCount = (1 + this.activity.roundCount);
        if (this.activity.roundCount % 2 == 1 && this.activity.roundCount < 27) {
          // cardTargetX is the same field the slot listeners set on selection, so its current
          // value decides where own-hand cards fly.
          PlayScreenActivity.animateCardDeal(this.activity, this.activity.cardTargetX, this.activity.baseY);
        } else if (this.activity.roundCount % 2 == 0) {
          // Even counts up to 26 go here; 26 is the top seat's thirteenth card.
          PlayScreenActivity.animateCardDeal(this.activity, this.activity.topX, this.activity.topY);
        }
      }
    }
    else if (this.activity.playerCount == 3)
    {
      // Skipped once the entry count passes 39, so roundCount stops at 40.
      if (this.activity.roundCount <= 39)
      {
        // Left seat frame at 2, then the right frame at 3, so the seats appear as the first cards
        // go out.
        if (this.activity.roundCount == 2) {
          // The left frame shows when card 2, the left seat's first, lands, and the right frame
          // follows when card 3 lands.
          this.activity.leftSeatFrame.setVisibility(View.VISIBLE);
        } else if (this.activity.roundCount == 3) {
          this.activity.rightSeatFrame.setVisibility(View.VISIBLE);
        }
        this.activity.roundCount = (1 + this.activity.roundCount);
        // After the increment, count mod 3 picks the seat: 1 goes to the own hand, 2 to the left,
        // 0 to the right. For example 25 goes to the own hand, 26 to the left and 27 to the right.
        if ((this.activity.roundCount == 1) || (this.activity.roundCount == 4) || (this.activity.roundCount == 7) || (this.activity.roundCount == 10) || (this.activity.roundCount == 13) || (this.activity.roundCount == 16) || (this.activity.roundCount == 19) || (this.activity.roundCount == 22) || (this.activity.roundCount == 25) || (this.activity.roundCount == 28) || (this.activity.roundCount == 31) || (this.activity.roundCount == 34) || (this.activity.roundCount == 37)) {
          // Each list holds thirteen counts, one for each card of that seat's hand: 13 × 3 = 39.
          PlayScreenActivity.animateCardDeal(this.activity, this.activity.cardTargetX, this.activity.baseY);
        } else if ((this.activity.roundCount == 2) || (this.activity.roundCount == 5) || (this.activity.roundCount == 8) || (this.activity.roundCount == 11) || (this.activity.roundCount == 14) || (this.activity.roundCount == 17) || (this.activity.roundCount == 20) || (this.activity.roundCount == 23) || (this.activity.roundCount == 26) || (this.activity.roundCount == 29) || (this.activity.roundCount == 32) || (this.activity.roundCount == 35) || (this.activity.roundCount == 38)) {
          PlayScreenActivity.animateCardDeal(this.activity, this.activity.leftX, this.activity.leftY);
        } else if ((this.activity.roundCount == 3) || (this.activity.roundCount == 6) || (this.activity.roundCount == 9) || (this.activity.roundCount == 12) || (this.activity.roundCount == 15) || (this.activity.roundCount == 18) || (this.activity.roundCount == 21) || (this.activity.roundCount == 24) || (this.activity.roundCount == 27) || (this.activity.roundCount == 30) || (this.activity.roundCount == 33) || (this.activity.roundCount == 36) || (this.activity.roundCount == 39)) {
          // Right seat: the multiples of 3, ending at 39, the last card of the deal.
          PlayScreenActivity.animateCardDeal(this.activity, this.activity.rightX, this.activity.rightY);
        }
      }
    }
    else if ((this.activity.playerCount == 4) && (this.activity.roundCount <= 52))
    {
      // Left, top and right seat frames appear at counts 2, 3 and 4, before the increment.
      if (this.activity.roundCount == 2) {
        this.activity.leftSeatFrame.setVisibility(View.VISIBLE);
      } else if (this.activity.roundCount == 3) {
        this.activity.topSeatFrame.setVisibility(View.VISIBLE);
      } else if (this.activity.roundCount == 4) {
        this.activity.rightSeatFrame.setVisibility(View.VISIBLE);
      }
      // There is no separate guard block here; the count check is folded into the else-if above,
      // so entry counts above 52 skip this step too.
      this.activity.roundCount = (1 + this.activity.roundCount);
      // Count mod 4 picks the seat: 1 goes to the own hand, 2 to the left, 3 to the top, 0 to the
      // right. For example 50 goes to the left and 52 to the right.
      if ((this.activity.roundCount == 1) || (this.activity.roundCount == 5) || (this.activity.roundCount == 9) || (this.activity.roundCount == 13) || (this.activity.roundCount == 17) || (this.activity.roundCount == 21) || (this.activity.roundCount == 25) || (this.activity.roundCount == 29) || (this.activity.roundCount == 33) || (this.activity.roundCount == 37) || (this.activity.roundCount == 41) || (this.activity.roundCount == 45) || (this.activity.roundCount == 49)) {
        // The own hand gets counts 1, 5, ..., 49: thirteen values, 4 apart.
        PlayScreenActivity.animateCardDeal(this.activity, this.activity.cardTargetX, this.activity.baseY);
      } else if ((this.activity.roundCount == 2) || (this.activity.roundCount == 6) || (this.activity.roundCount == 10) || (this.activity.roundCount == 14) || (this.activity.roundCount == 18) || (this.activity.roundCount == 22) || (this.activity.roundCount == 26) || (this.activity.roundCount == 30) || (this.activity.roundCount == 34) || (this.activity.roundCount == 38) || (this.activity.roundCount == 42) || (this.activity.roundCount == 46) || (this.activity.roundCount == 50)) {
        PlayScreenActivity.animateCardDeal(this.activity, this.activity.leftX, this.activity.leftY);
      } else if ((this.activity.roundCount == 3) || (this.activity.roundCount == 7) || (this.activity.roundCount == 11) || (this.activity.roundCount == 15) || (this.activity.roundCount == 19) || (this.activity.roundCount == 23) || (this.activity.roundCount == 27) || (this.activity.roundCount == 31) || (this.activity.roundCount == 35) || (this.activity.roundCount == 39) || (this.activity.roundCount == 43) || (this.activity.roundCount == 47) || (this.activity.roundCount == 51)) {
        // The top seat takes counts that are 3 mod 4, for example 51 for its thirteenth card.
        PlayScreenActivity.animateCardDeal(this.activity, this.activity.topX, this.activity.topY);
      } else if ((this.activity.roundCount == 4) || (this.activity.roundCount == 8) || (this.activity.roundCount == 12) || (this.activity.roundCount == 16) || (this.activity.roundCount == 20) || (this.activity.roundCount == 24) || (this.activity.roundCount == 28) || (this.activity.roundCount == 32) || (this.activity.roundCount == 36) || (this.activity.roundCount == 40) || (this.activity.roundCount == 44) || (this.activity.roundCount == 48) || (this.activity.roundCount == 52)) {
        // The right seat ends on 52, so the last card of a four-player deal goes right.
        PlayScreenActivity.animateCardDeal(this.activity, this.activity.rightX, this.activity.rightY);
      }
    }
    // All cards dealt
    if (this.activity.playerCount == 2)
    {
      // roundCount was already incremented above, so this fires in the same callback that dealt
      // the final card. For example, with two players 25 becomes 26, the card goes to the top
      // seat, then this block runs.
      if (this.activity.roundCount == 26)
      {
        this.activity.hiddenCardView.setVisibility(View.GONE);
        // With two players only the top seat and the own hand receive cards.
        PlayScreenActivity.dealToTopSeat(this.activity);
        PlayScreenActivity.dealToHandCards(this.activity);
      }
    }
    else if (this.activity.playerCount == 3)
    {
      // Example: entry 38 becomes 39, which the right-seat list holds, and this block runs in that
      // same callback.
      if (this.activity.roundCount == 39)
      {
        this.activity.hiddenCardView.setVisibility(View.GONE);
        // Left, right and own hand in turn, one call per seat.
        PlayScreenActivity.dealToLeftSeat(this.activity);
        PlayScreenActivity.dealToRightSeat(this.activity);
        PlayScreenActivity.dealToHandCards(this.activity);
      }
    }
    else if ((this.activity.playerCount == 4) && (this.activity.roundCount == 52))
    {
      // Hidden here as the last flight starts; the next callback, entering at 52, hides it again
      // and hides movingCard after 100 ms.
      this.activity.hiddenCardView.setVisibility(View.GONE);
      // Seats are handed cards left, top, right, then the own hand last, as with the other player
      // counts.
      PlayScreenActivity.dealToLeftSeat(this.activity);
      PlayScreenActivity.dealToTopSeat(this.activity);
      PlayScreenActivity.dealToRightSeat(this.activity);
      PlayScreenActivity.dealToHandCards(this.activity);
    }
  }
  
  /**
   * Fires only if the set repeats; it then switches the whole set to
   * AccelerateDecelerateInterpolator.
   */
  public void onAnimationRepeat(Animator animation)
  {
    this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
  }
  
  /**
   * Nothing to do when a flight starts.
   */
  public void onAnimationStart(Animator animation) {}
}
