package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to access$2100 on the activity; the view is ignored.
 */
final class PlayScreenActivity$17
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  PlayScreenActivity$17(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    PlayScreenActivity.access$2100(this.this$0);
  }
}
