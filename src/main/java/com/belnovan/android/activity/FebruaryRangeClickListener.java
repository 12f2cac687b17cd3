/*
 * Opens the transaction list over February, using the start and end bounds the calendar screen
 * keeps for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class FebruaryRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  FebruaryRangeClickListener(CalendarActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.febStart, activity.febEnd);
  }
}
