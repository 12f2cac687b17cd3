/*
 * Opens the transaction list over January, using the start and end bounds the calendar screen
 * keeps for that month.
 */
package com.belnovan.android.activity;

import android.view.View;

class JanuaryRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  JanuaryRangeClickListener(CalendarActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.openTransactions(activity.janStart, activity.janEnd);
  }
}
