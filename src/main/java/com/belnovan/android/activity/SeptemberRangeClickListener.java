/*
 * Opens the transaction list over September, using the start and end bounds the calendar screen
 * keeps for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class SeptemberRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  SeptemberRangeClickListener(CalendarActivity calendarActivity)
  {
    activity = calendarActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.sepStart, activity.sepEnd);
  }
}
