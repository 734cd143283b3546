package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to access$2200 on the activity; the view is ignored.
 */
final class PlayScreenActivity$16
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  PlayScreenActivity$16(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    PlayScreenActivity.access$2200(this.this$0);
  }
}
