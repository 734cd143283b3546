/*
 * Click handler for the group button on the play screen; it holds only the activity and keeps no
 * state of its own.
 */
package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's groupSelectedCards; the view is ignored.
 */
final class GroupButtonClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  GroupButtonClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    PlayScreenActivity.groupSelectedCards(this.activity);
  }
}
