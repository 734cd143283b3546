package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's showBottomCards; the view is ignored.
 */
final class SortButtonClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  SortButtonClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    this.this$0.showBottomCards();
  }
}
