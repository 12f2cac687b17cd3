package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the apr bounds, read at click time so later changes to them apply.
 */
class SeventhRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  SeventhRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.aprStart, activity.aprEnd);
  }
}
