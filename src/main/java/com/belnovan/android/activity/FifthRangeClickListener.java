package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the feb bounds, read at click time so later changes to them apply.
 */
class FifthRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  FifthRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.febStart, activity.febEnd);
  }
}
