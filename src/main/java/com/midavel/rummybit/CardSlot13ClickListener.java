package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;
import unnamed.Card;

/**
 * Toggles selection of the card at hand index 12, shown in cardSlot13. handCards must hold at
 * least thirteen cards.
 */
final class CardSlot13ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  CardSlot13ClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    if (!((Card)this.this$0.handCards.get(12)).selected)
    {
      this.this$0.cardSlot13.setY(this.this$0.cardSlot13.getY() - AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(12)).selected = true;
      this.this$0.cardTargetX = AppHelper.scaleWidth(this.this$0, 1000.0F);
      this.this$0.selectedCards.add(this.this$0.handCards.get(12));
    }
    else
    {
      // Same 30 scaled units as the raise, so repeated toggling never drifts the slot's Y.
      this.this$0.cardSlot13.setY(this.this$0.cardSlot13.getY() + AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(12)).selected = false;
      this.this$0.selectedCards.remove(this.this$0.handCards.get(12));
    }
    PlayScreenActivity.updateActionButtons(this.this$0);
  }
}
