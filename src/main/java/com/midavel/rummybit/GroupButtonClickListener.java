package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's groupSelectedCards; the view is ignored.
 */
final class GroupButtonClickListener
  implements View.OnClickListener
{
  final PlayScreenActivity this$0;

  GroupButtonClickListener(PlayScreenActivity paramPlayScreenActivity)
  {
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onClick(View paramView)
  {
    PlayScreenActivity.groupSelectedCards(this.this$0);
  }
}
