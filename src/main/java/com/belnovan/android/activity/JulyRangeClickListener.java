package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the jul bounds, read at click time so later changes to them apply.
 */
class JulyRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  JulyRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.julStart, activity.julEnd);
  }
}
