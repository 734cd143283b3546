/*
 * On a declare tap, moves the last card of the hand onto the discard pile and starts the discard
 * animation toward a target computed for that card's slot. Both list changes are made before
 * animateDiscard is called, with startX set for it.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

final class DeclareButtonClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  DeclareButtonClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    // setDiscarded runs first, before the hand or the pile changes.
    PlayScreenActivity.setDiscarded(this.activity);
    // Takes the last hand card, so handCards must not be empty here.
    this.activity.currentCard = this.activity.handCards.get(this.activity.handCards.size() - 1);
    PlayScreenActivity.setCardImage(this.activity.currentCard.index, this.activity.movingCard);
    this.activity.discardPile.add(this.activity.currentCard);
    // Called with the index before the removal below, while it still points at the discarded card.
    this.activity.computeCardTarget(this.activity.handCards.size() - 1);
    this.activity.handCards.remove(this.activity.handCards.size() - 1);
    this.activity.startX = AppHelper.scaleWidth(this.activity, 250.0F);
    this.activity.animateDiscard(this.activity.cardTargetX, this.activity.baseY);
  }
}
