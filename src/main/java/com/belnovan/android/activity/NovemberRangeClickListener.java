package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the nov bounds, read at click time so later changes to them apply.
 */
class NovemberRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  NovemberRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.novStart, activity.novEnd);
  }
}
