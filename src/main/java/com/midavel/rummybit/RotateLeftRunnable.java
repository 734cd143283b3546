/*
 * Calls PlayScreenActivity.animateCardRotateLeft on the activity held by the given
 * OpenCardAnimatorListener, read when the task runs rather than when it is built.
 */
package com.midavel.rummybit;

/**
 * Runs 50 ms after OpenCardAnimatorListener places the top deck card on the discard pile.
 */
final class RotateLeftRunnable
  implements Runnable
{
  final OpenCardAnimatorListener listener;

  RotateLeftRunnable(OpenCardAnimatorListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    PlayScreenActivity.animateCardRotateLeft(this.listener.activity);
  }
}
