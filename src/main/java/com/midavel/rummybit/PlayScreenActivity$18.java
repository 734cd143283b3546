package com.midavel.rummybit;

import android.view.View;

/**
 * Forwards the click to the activity's groupSelectedCards; the view is ignored.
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
    PlayScreenActivity.groupSelectedCards(this.this$0);
  }
}
