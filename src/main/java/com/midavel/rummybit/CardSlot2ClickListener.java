/*
 * A tap on slot 2 flips hand card 1 between selected and unselected. The slot view moves up 30
 * scaled units on selection and back down on the next tap, the card joins or leaves selectedCards,
 * and updateActionButtons runs after either branch.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

/**
 * Toggles selection of the card at hand index 1, shown in cardSlot2. handCards must hold at least
 * two cards.
 */
final class CardSlot2ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  CardSlot2ClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    if (!this.activity.handCards.get(1).selected)
    {
      this.activity.cardSlot2.setY(this.activity.cardSlot2.getY() - AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(1).selected = true;
      // Selecting sets a negative target of -1000 scaled units; deselecting leaves cardTargetX
      // unchanged.
      this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, -1000.0F);
      this.activity.selectedCards.add(this.activity.handCards.get(1));
    }
    else
    {
      // Adding the height back, rather than setting a fixed Y, keeps any other offset of the view
      // intact.
      this.activity.cardSlot2.setY(this.activity.cardSlot2.getY() + AppHelper.scaleHeight(this.activity, 30.0F));
      this.activity.handCards.get(1).selected = false;
      this.activity.selectedCards.remove(this.activity.handCards.get(1));
    }
    PlayScreenActivity.updateActionButtons(this.activity);
  }
}
