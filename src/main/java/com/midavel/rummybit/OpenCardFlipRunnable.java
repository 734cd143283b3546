/*
 * Shows the face of the deck's top card on the moving card; as a Runnable it can be run later, and
 * it holds only the activity.
 */
package com.midavel.rummybit;

final class OpenCardFlipRunnable
  implements Runnable
{
  final PlayScreenActivity activity;

  OpenCardFlipRunnable(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    // Reads deck index 0, so the deck must not be empty when this runs.
    PlayScreenActivity.setCardImage(this.activity.deck.get(0).index, this.activity.movingCard);
  }
}
