/*
 * Opens the transaction list over March, using the start and end bounds the calendar screen keeps
 * for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class MarchRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  MarchRangeClickListener(CalendarActivity calendarActivity)
  {
    activity = calendarActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.marStart, activity.marEnd);
  }
}
