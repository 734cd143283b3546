/*
 * Handles taps on the twelfth slot by toggling that card's selected flag, moving the slot up or
 * down by 30 scaled units and keeping selectedCards in line with the flag. On selection it also
 * writes 820 scaled units into cardTargetX, which is 180 past slot 11's 640.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

/**
 * Toggles selection of the card at hand index 11, shown in cardSlot12. handCards must hold at
 * least twelve cards.
 */
final class CardSlot12ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  CardSlot12ClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    if (!this.activity.handCards.get(11).selected)
    {
      this.activity.cardSlot12.setY(this.activity.cardSlot12.getY() - AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(11).selected = true;
      // cardTargetX changes only on selection; deselecting leaves the value from the last selected
      // slot.
      this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, 820.0F);
      this.activity.selectedCards.add(this.activity.handCards.get(11));
    }
    else
    {
      // Adding back the same scaled height undoes the raise made by the first tap.
      this.activity.cardSlot12.setY(this.activity.cardSlot12.getY() + AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(11).selected = false;
      this.activity.selectedCards.remove(this.activity.handCards.get(11));
    }
    PlayScreenActivity.updateActionButtons(this.activity);
  }
}
