package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the jul bounds, read at click time so later changes to them apply.
 */
class TenthRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  TenthRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.julStart, activity.julEnd);
  }
}
