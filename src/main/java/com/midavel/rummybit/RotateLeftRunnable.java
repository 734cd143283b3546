package com.midavel.rummybit;

/**
 * Runs 50 ms after OpenCardAnimatorListener places the top deck card on the discard pile.
 */
final class RotateLeftRunnable
  implements Runnable
{
  final OpenCardAnimatorListener this$1;

  RotateLeftRunnable(OpenCardAnimatorListener param26)
  {
    this.this$1 = param26;
  }
  
  public void run()
  {
    PlayScreenActivity.animateCardRotateLeft(this.this$1.this$0);
  }
}
