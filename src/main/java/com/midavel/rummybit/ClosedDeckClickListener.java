package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's handleDeckDraw; the view is ignored.
 */
final class ClosedDeckClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  ClosedDeckClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    PlayScreenActivity.handleDeckDraw(this.this$0);
  }
}
