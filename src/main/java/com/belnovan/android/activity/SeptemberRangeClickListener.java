package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the sep bounds, read at click time so later changes to them apply.
 */
class SeptemberRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  SeptemberRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.sepStart, activity.sepEnd);
  }
}
