package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;
import unnamed.Card;

/**
 * Toggles selection of the card at hand index 9, shown in cardSlot10. handCards must hold at least
 * ten cards.
 */
final class CardSlot10ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  CardSlot10ClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    if (!((Card)this.this$0.handCards.get(9)).selected)
    {
      this.this$0.cardSlot10.setY(this.this$0.cardSlot10.getY() - AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(9)).selected = true;
      // Only selecting sets cardTargetX; deselecting keeps whatever the last selection left there.
      this.this$0.cardTargetX = AppHelper.scaleWidth(this.this$0, 460.0F);
      this.this$0.selectedCards.add(this.this$0.handCards.get(9));
    }
    else
    {
      // Drops the slot by the same 30 scaled units it was raised, so two clicks restore its Y.
      this.this$0.cardSlot10.setY(this.this$0.cardSlot10.getY() + AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(9)).selected = false;
      this.this$0.selectedCards.remove(this.this$0.handCards.get(9));
    }
    PlayScreenActivity.updateActionButtons(this.this$0);
  }
}
