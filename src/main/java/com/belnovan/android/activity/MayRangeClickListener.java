/*
 * Opens the transaction list over May, using the start and end bounds the calendar screen keeps
 * for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class MayRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  MayRangeClickListener(CalendarActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.mayStart, activity.mayEnd);
  }
}
