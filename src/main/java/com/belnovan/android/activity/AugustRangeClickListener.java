/*
 * Opens the transaction list over August, using the start and end bounds the calendar screen keeps
 * for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class AugustRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  AugustRangeClickListener(CalendarActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.augStart, activity.augEnd);
  }
}
