/*
 * Last of the fourteen slot listeners: a tap flips the selected flag of hand index 13, raises or
 * lowers cardSlot14 to match, and adds the card to or drops it from selectedCards. Its selection x
 * of 1180 mirrors slot 1's -1180.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

/**
 * Toggles selection of the card at hand index 13, shown in cardSlot14. handCards must hold at
 * least fourteen cards.
 */
final class CardSlot14ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  CardSlot14ClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    // Reading the flag first makes the tap a toggle, so two taps in a row return every field to
    // its prior state except cardTargetX.
    if (!this.activity.handCards.get(13).selected)
    {
      this.activity.cardSlot14.setY(this.activity.cardSlot14.getY() - AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(13).selected = true;
      // Set only when selecting; a later deselect does not reset cardTargetX.
      this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, 1180.0F);
      this.activity.selectedCards.add(this.activity.handCards.get(13));
    }
    else
    {
      this.activity.cardSlot14.setY(this.activity.cardSlot14.getY() + AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(13).selected = false;
      this.activity.selectedCards.remove(this.activity.handCards.get(13));
    }
    PlayScreenActivity.updateActionButtons(this.activity);
  }
}
