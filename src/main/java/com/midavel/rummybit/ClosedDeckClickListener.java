/*
 * Routes taps on the closed deck to PlayScreenActivity.handleDeckDraw, the same call
 * DeckRefillAnimatorListener makes for seats other than 1.
 */
package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's handleDeckDraw; the view is ignored.
 */
final class ClosedDeckClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  ClosedDeckClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    PlayScreenActivity.handleDeckDraw(this.activity);
  }
}
