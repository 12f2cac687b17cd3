/*
 * Opens the transaction list over July, using the start and end bounds the calendar screen keeps
 * for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class JulyRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  JulyRangeClickListener(CalendarActivity calendarActivity)
  {
    activity = calendarActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.julStart, activity.julEnd);
  }
}
