/*
 * Selects or unselects the card at index 12 on each tap, lifting its slot 30 scaled units while it
 * is selected. It keeps selectedCards and the card's flag in agreement before updateActionButtons
 * refreshes the controls. Selection also puts 1000 scaled units, 180 past slot 12, into
 * cardTargetX, which deals to the own hand also use.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

/**
 * Toggles selection of the card at hand index 12, shown in cardSlot13. handCards must hold at
 * least thirteen cards.
 */
final class CardSlot13ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  CardSlot13ClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    if (!this.activity.handCards.get(12).selected)
    {
      this.activity.cardSlot13.setY(this.activity.cardSlot13.getY() - AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(12).selected = true;
      this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, 1000.0F);
      this.activity.selectedCards.add(this.activity.handCards.get(12));
    }
    else
    {
      // Same 30 scaled units as the raise, so repeated toggling never drifts the slot's Y.
      this.activity.cardSlot13.setY(this.activity.cardSlot13.getY() + AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(12).selected = false;
      this.activity.selectedCards.remove(this.activity.handCards.get(12));
    }
    // Refreshes the buttons for both outcomes.
    PlayScreenActivity.updateActionButtons(this.activity);
  }
}
