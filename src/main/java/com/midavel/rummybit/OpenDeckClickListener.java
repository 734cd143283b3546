package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's handleDiscardPileTap; the view is ignored.
 */
final class OpenDeckClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  OpenDeckClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    PlayScreenActivity.handleDiscardPileTap(this.this$0);
  }
}
