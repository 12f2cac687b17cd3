package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the oct bounds, read at click time so later changes to them apply.
 */
class SecondRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  SecondRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.octStart, activity.octEnd);
  }
}
