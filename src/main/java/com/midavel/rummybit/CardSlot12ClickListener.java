package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;
import unnamed.Card;

/**
 * Toggles selection of the card at hand index 11, shown in cardSlot12. handCards must hold at
 * least twelve cards.
 */
final class CardSlot12ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  CardSlot12ClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    if (!((Card)this.this$0.handCards.get(11)).selected)
    {
      this.this$0.cardSlot12.setY(this.this$0.cardSlot12.getY() - AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(11)).selected = true;
      // cardTargetX changes only on selection; deselecting leaves the value from the last selected
      // slot.
      this.this$0.cardTargetX = AppHelper.scaleWidth(this.this$0, 820.0F);
      this.this$0.selectedCards.add(this.this$0.handCards.get(11));
    }
    else
    {
      this.this$0.cardSlot12.setY(this.this$0.cardSlot12.getY() + AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(11)).selected = false;
      this.this$0.selectedCards.remove(this.this$0.handCards.get(11));
    }
    PlayScreenActivity.updateActionButtons(this.this$0);
  }
}
