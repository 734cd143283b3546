/*
 * Holds only the PlayScreenActivity it was built with, so one instance can serve any view on that
 * screen.
 */
package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's showBottomCards; the view is ignored.
 */
final class SortButtonClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  SortButtonClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.showBottomCards();
  }
}
