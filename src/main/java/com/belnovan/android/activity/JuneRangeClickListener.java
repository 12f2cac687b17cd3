/*
 * Opens the transaction list over June, using the start and end bounds the calendar screen keeps
 * for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class JuneRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  JuneRangeClickListener(CalendarActivity calendarActivity)
  {
    activity = calendarActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.junStart, activity.junEnd);
  }
}
