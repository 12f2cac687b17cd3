package com.belnovan.android.activity;

import android.view.View;

/**
 * Steps the shown month back by one, where field 2 is Calendar.MONTH, then redraws the pie.
 */
class ChartPrevClickListener
  implements View.OnClickListener
{
  final ChartPieActivity activity;
  
  ChartPrevClickListener(ChartPieActivity paramChartPieActivity)
  {
    activity = paramChartPieActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.currentMonth.add(2, -1);
    activity.showPieFragment();
  }
}
