package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;
import unnamed.Card;

/**
 * Toggles selection of the card at hand index 10, shown in cardSlot11. handCards must hold at
 * least eleven cards.
 */
final class CardSlot11ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  CardSlot11ClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    if (!((Card)this.this$0.handCards.get(10)).selected)
    {
      this.this$0.cardSlot11.setY(this.this$0.cardSlot11.getY() - AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(10)).selected = true;
      this.this$0.cardTargetX = AppHelper.scaleWidth(this.this$0, 640.0F);
      this.this$0.selectedCards.add(this.this$0.handCards.get(10));
    }
    else
    {
      // Lowers by the same 30 scaled units it was raised, so each pair of clicks leaves the slot
      // where it started.
      this.this$0.cardSlot11.setY(this.this$0.cardSlot11.getY() + AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(10)).selected = false;
      this.this$0.selectedCards.remove(this.this$0.handCards.get(10));
    }
    PlayScreenActivity.updateActionButtons(this.this$0);
  }
}
