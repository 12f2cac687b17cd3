package com.belnovan.android.activity;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

/**
 * Opens transactions for the tapped category over the month the screen shows.
 */
class ChartPieItemClickListener
  implements RowClickCallback
{
  final ChartPieActivity activity;
  
  ChartPieItemClickListener(ChartPieActivity paramChartPieActivity)
  {
    activity = paramChartPieActivity;
  }
  
  @Override
  public void onItemClick(View paramView, int paramInt)
  {
    // Start of the month: first day at 00:00:00.000, setting fields 5, 14, 12, 11 and 13 (day,
    // millisecond, minute, hour, second).
    Calendar localCalendar = (Calendar) activity.currentMonth.clone();
    localCalendar.set(5, localCalendar.getActualMinimum(5));
    localCalendar.set(14, localCalendar.getActualMinimum(14));
    localCalendar.set(12, localCalendar.getActualMinimum(12));
    localCalendar.set(11, localCalendar.getActualMinimum(11));
    localCalendar.set(13, localCalendar.getActualMinimum(13));
    // End of the month: last day at 23:59:59.999, for example the 30th in a 30-day month.
    Calendar localCalendar2 = (Calendar) activity.currentMonth.clone();
    localCalendar2.set(5, localCalendar2.getActualMaximum(5));
    localCalendar2.set(14, localCalendar2.getActualMaximum(14));
    localCalendar2.set(12, localCalendar2.getActualMaximum(12));
    localCalendar2.set(11, localCalendar2.getActualMaximum(11));
    localCalendar2.set(13, localCalendar2.getActualMaximum(13));
    Intent localIntent = new Intent(activity, TransactionActivity.class);
    localIntent.putExtra("filter_selected", 7);
    localIntent.putExtra("date", localCalendar.getTimeInMillis());
    localIntent.putExtra("date_end", localCalendar2.getTimeInMillis());
    // The key is "group__id" with two underscores, and the receiver must read the same key.
    localIntent.putExtra("group__id", activity.adapter.getItemId(paramInt));
    activity.startActivity(localIntent);
  }
}
