package com.midavel.rummybit;

import unnamed.Card;

final class RotateDelayRunnable
  implements Runnable
{
  final PlayScreenActivity this$0;

  RotateDelayRunnable(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void run()
  {
    // The first non-joker card in the deck becomes the wild card
    for (int i = 0; i < this.this$0.deck.size(); i++)
    {
      if (!((Card)this.this$0.deck.get(i)).suit.equalsIgnoreCase("Joker"))
      {
        PlayScreenActivity.setCardImage(((Card)this.this$0.deck.get(i)).index, this.this$0.movingCard);
        this.this$0.wildCard = ((Card)this.this$0.deck.get(i));
        // Removing and then breaking keeps the index loop valid. If every card is a Joker,
        // wildCard keeps its earlier value.
        this.this$0.deck.remove(i);
        break;
      }
    }
  }
}
