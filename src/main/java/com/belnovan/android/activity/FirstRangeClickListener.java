package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the jan bounds, read at click time so later changes to them apply.
 */
class FirstRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  FirstRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.janStart, activity.janEnd);
  }
}
