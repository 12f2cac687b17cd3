/*
 * Opens the transaction list over April, using the start and end bounds the calendar screen keeps
 * for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class AprilRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  AprilRangeClickListener(CalendarActivity calendarActivity)
  {
    activity = calendarActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.aprStart, activity.aprEnd);
  }
}
