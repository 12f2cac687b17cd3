package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens transactions for the aug bounds, read at click time so later changes to them apply.
 */
class EleventhRangeClickListener
  implements View.OnClickListener
{
  final CalendarActivity activity;
  
  EleventhRangeClickListener(CalendarActivity paramCalendarActivity)
  {
    activity = paramCalendarActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openTransactions(activity.augStart, activity.augEnd);
  }
}
