package com.midavel.rummybit;

import unnamed.Card;

final class PlayScreenActivity$25
  implements Runnable
{
  final PlayScreenActivity this$0;

  PlayScreenActivity$25(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void run()
  {
    // Reads deck index 0, so the deck must not be empty when this runs.
    PlayScreenActivity.access$3800(((Card)this.this$0.deck.get(0)).imageResId, this.this$0.movingCard);
  }
}
