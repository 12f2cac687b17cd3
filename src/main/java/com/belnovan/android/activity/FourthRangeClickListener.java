package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the dec bounds, read at click time so later changes to them apply.
 */
class FourthRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  FourthRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.decStart, activity.decEnd);
  }
}
