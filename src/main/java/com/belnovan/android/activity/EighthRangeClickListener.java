package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the may bounds, read at click time so later changes to them apply.
 */
class EighthRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  EighthRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.mayStart, activity.mayEnd);
  }
}
