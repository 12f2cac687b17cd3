package com.belnovan.android.activity;

import android.view.View;

import java.util.Calendar;

/**
 * Steps the shown month forward by one, then redraws the pie.
 */
class ChartNextClickListener
  implements View.OnClickListener
{
  final ChartPieActivity activity;
  
  ChartNextClickListener(ChartPieActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.currentMonth.add(Calendar.MONTH, 1);
    activity.showPieFragment();
  }
}
