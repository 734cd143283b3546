package com.midavel.rummybit;

/**
 * Runs 50 ms after PlayScreenActivity$26 places the top deck card on the discard pile.
 */
final class PlayScreenActivity$26$1
  implements Runnable
{
  final PlayScreenActivity$26 this$1;

  PlayScreenActivity$26$1(PlayScreenActivity$26 param26)
  {
    this.this$1 = param26;
  }
  
  public void run()
  {
    PlayScreenActivity.animateCardRotateLeft(this.this$1.this$0);
  }
}
