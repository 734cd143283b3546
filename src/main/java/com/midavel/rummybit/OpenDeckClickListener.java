/*
 * Click handler for the open discard pile on the play screen; it stores only the activity and
 * keeps no state between taps.
 */
package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's handleDiscardPileTap; the view is ignored.
 */
final class OpenDeckClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity activity;

  OpenDeckClickListener(PlayScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    PlayScreenActivity.handleDiscardPileTap(this.activity);
  }
}
