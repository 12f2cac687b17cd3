/*
 * Opens the transaction list over December, using the start and end bounds the calendar screen
 * keeps for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class DecemberRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  DecemberRangeClickListener(CalendarActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.decStart, activity.decEnd);
  }
}
