package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;
import unnamed.Card;

final class DeclareButtonClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  DeclareButtonClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    PlayScreenActivity.setDiscarded(this.this$0);
    // Takes the last hand card, so handCards must not be empty here.
    this.this$0.currentCard = ((Card)this.this$0.handCards.get(this.this$0.handCards.size() - 1));
    PlayScreenActivity.setCardImage(this.this$0.currentCard.index, this.this$0.movingCard);
    this.this$0.discardPile.add(this.this$0.currentCard);
    // Called with the index before the removal below, while it still points at the discarded card.
    this.this$0.computeCardTarget(this.this$0.handCards.size() - 1);
    this.this$0.handCards.remove(this.this$0.handCards.size() - 1);
    this.this$0.startX = AppHelper.scaleWidth(this.this$0, 250.0F);
    this.this$0.animateDiscard(this.this$0.cardTargetX, this.this$0.baseY);
  }
}
