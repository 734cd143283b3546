package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;
import unnamed.Card;

/**
 * Toggles selection of the card at hand index 13, shown in cardSlot14. handCards must hold at
 * least fourteen cards.
 */
final class CardSlot14ClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  CardSlot14ClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    if (!((Card)this.this$0.handCards.get(13)).selected)
    {
      this.this$0.cardSlot14.setY(this.this$0.cardSlot14.getY() - AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(13)).selected = true;
      // Set only when selecting; a later deselect does not reset cardTargetX.
      this.this$0.cardTargetX = AppHelper.scaleWidth(this.this$0, 1180.0F);
      this.this$0.selectedCards.add(this.this$0.handCards.get(13));
    }
    else
    {
      this.this$0.cardSlot14.setY(this.this$0.cardSlot14.getY() + AppHelper.scaleHeight(this.this$0, 30.0F));
      ((Card)this.this$0.handCards.get(13)).selected = false;
      this.this$0.selectedCards.remove(this.this$0.handCards.get(13));
    }
    PlayScreenActivity.updateActionButtons(this.this$0);
  }
}
