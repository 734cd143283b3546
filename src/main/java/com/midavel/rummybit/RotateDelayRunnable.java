/*
 * Picks the wild card. It scans the deck from the top, takes the first card whose suit is not
 * Joker, shows that card's face on movingCard and removes it from the deck so it cannot be drawn
 * later.
 */
package com.midavel.rummybit;

final class RotateDelayRunnable
  implements Runnable
{
  final PlayScreenActivity activity;

  RotateDelayRunnable(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    // The first non-joker card in the deck becomes the wild card
    for (int i = 0; i < this.activity.deck.size(); i++)
    {
      if (!this.activity.deck.get(i).suit.equalsIgnoreCase("Joker"))
      {
        PlayScreenActivity.setCardImage(this.activity.deck.get(i).index, this.activity.movingCard);
        this.activity.wildCard = this.activity.deck.get(i);
        // Removing and then breaking keeps the index loop valid. If every card is a Joker,
        // wildCard keeps its earlier value.
        this.activity.deck.remove(i);
        break;
      }
    }
  }
}
