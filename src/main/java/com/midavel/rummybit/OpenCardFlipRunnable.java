package com.midavel.rummybit;

import unnamed.Card;

final class OpenCardFlipRunnable
  implements Runnable
{
  final PlayScreenActivity this$0;

  OpenCardFlipRunnable(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void run()
  {
    // Reads deck index 0, so the deck must not be empty when this runs.
    PlayScreenActivity.setCardImage(((Card)this.this$0.deck.get(0)).index, this.this$0.movingCard);
  }
}
