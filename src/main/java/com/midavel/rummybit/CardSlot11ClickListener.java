/*
 * Toggles whether one card of the hand is picked. Selecting lifts the slot view, flags the card,
 * records 640 scaled units as cardTargetX and appends the card to selectedCards, and unselecting
 * undoes all of that but cardTargetX. Either way updateActionButtons runs last.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

/**
 * Toggles selection of the card at hand index 10, shown in cardSlot11. handCards must hold at
 * least eleven cards.
 */
final class CardSlot11ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  CardSlot11ClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    if (!this.activity.handCards.get(10).selected)
    {
      this.activity.cardSlot11.setY(this.activity.cardSlot11.getY() - AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(10).selected = true;
      this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, 640.0F);
      this.activity.selectedCards.add(this.activity.handCards.get(10));
    }
    else
    {
      // Lowers by the same 30 scaled units it was raised, so each pair of clicks leaves the slot
      // where it started.
      this.activity.cardSlot11.setY(this.activity.cardSlot11.getY() + AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(10).selected = false;
      this.activity.selectedCards.remove(this.activity.handCards.get(10));
    }
    // Runs after both branches so the buttons see the list as it stands after this tap.
    PlayScreenActivity.updateActionButtons(this.activity);
  }
}
