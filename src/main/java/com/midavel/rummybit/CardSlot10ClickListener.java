/*
 * Flips the selected flag of one hand card and mirrors the change in the slot's height and in
 * selectedCards, then refreshes the action buttons. Raising uses a negative Y offset because
 * Android view Y grows downward, and selecting also stores 460 scaled units in cardTargetX.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

/**
 * Toggles selection of the card at hand index 9, shown in cardSlot10. handCards must hold at least
 * ten cards.
 */
final class CardSlot10ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  CardSlot10ClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    // The branch is picked from the card's own flag, so that flag and selectedCards must stay in
    // step.
    if (!this.activity.handCards.get(9).selected)
    {
      this.activity.cardSlot10.setY(this.activity.cardSlot10.getY() - AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(9).selected = true;
      // Only selecting sets cardTargetX; deselecting keeps whatever the last selection left there.
      this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, 460.0F);
      this.activity.selectedCards.add(this.activity.handCards.get(9));
    }
    else
    {
      // Drops the slot by the same 30 scaled units it was raised, so two clicks restore its Y.
      this.activity.cardSlot10.setY(this.activity.cardSlot10.getY() + AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(9).selected = false;
      this.activity.selectedCards.remove(this.activity.handCards.get(9));
    }
    PlayScreenActivity.updateActionButtons(this.activity);
  }
}
