package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;
import unnamed.Card;

final class PlayScreenActivity$20
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  PlayScreenActivity$20(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    PlayScreenActivity.access$6900(this.this$0);
    // Takes the last hand card, so handCards must not be empty here.
    this.this$0.currentCard = ((Card)this.this$0.handCards.get(this.this$0.handCards.size() - 1));
    PlayScreenActivity.access$3800(this.this$0.currentCard.imageResId, this.this$0.movingCard);
    this.this$0.discardPile.add(this.this$0.currentCard);
    // Called with the index before the removal below, while it still points at the discarded card.
    PlayScreenActivity.access$4200(this.this$0, this.this$0.handCards.size() - 1);
    this.this$0.handCards.remove(this.this$0.handCards.size() - 1);
    this.this$0.startX = AppHelper.scaleWidth(this.this$0, 250.0F);
    PlayScreenActivity.access$4100(this.this$0, this.this$0.cardTargetX, this.this$0.baseY);
  }
}
