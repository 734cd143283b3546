package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to access$6800 on the activity; the view is ignored.
 */
final class PlayScreenActivity$18
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  PlayScreenActivity$18(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    PlayScreenActivity.access$6800(this.this$0);
  }
}
