/*
 * Opens the transaction list over October, using the start and end bounds the calendar screen
 * keeps for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class OctoberRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  OctoberRangeClickListener(CalendarActivity calendarActivity)
  {
    activity = calendarActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.octStart, activity.octEnd);
  }
}
