package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's handleDeckDraw; the view is ignored.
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
    PlayScreenActivity.handleDeckDraw(this.this$0);
  }
}
