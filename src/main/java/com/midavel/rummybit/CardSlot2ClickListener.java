package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;
import unnamed.Card;

/**
 * Toggles selection of the card at hand index 1, shown in cardSlot2. handCards must hold at least
 * two cards.
 */
final class CardSlot2ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  CardSlot2ClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    if (!((Card)this.this$0.handCards.get(1)).selected)
    {
      this.this$0.cardSlot2.setY(this.this$0.cardSlot2.getY() - AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(1)).selected = true;
      // Selecting sets a negative target of -1000 scaled units; deselecting leaves cardTargetX
      // unchanged.
      this.this$0.cardTargetX = AppHelper.scaleWidth(this.this$0, -1000.0F);
      this.this$0.selectedCards.add(this.this$0.handCards.get(1));
    }
    else
    {
      this.this$0.cardSlot2.setY(this.this$0.cardSlot2.getY() + AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(1)).selected = false;
      this.this$0.selectedCards.remove(this.this$0.handCards.get(1));
    }
    PlayScreenActivity.updateActionButtons(this.this$0);
  }
}
