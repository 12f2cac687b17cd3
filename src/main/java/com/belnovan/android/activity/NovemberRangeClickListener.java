package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the nov bounds, read at click time so later changes to them apply.
 */
class NovemberRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  NovemberRangeClickListener(CalendarActivity calendarActivity)
  {
    activity = calendarActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.novStart, activity.novEnd);
  }
}
