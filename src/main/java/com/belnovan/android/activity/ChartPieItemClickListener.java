/*
 * Builds the bounds of the shown month from two clones of the activity's calendar, then starts
 * TransactionActivity with those bounds and the tapped row's item id.
 */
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
  
  ChartPieItemClickListener(ChartPieActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(View view, int position)
  {
    // Start of the month: first day at 00:00:00.000.
    Calendar monthStart = (Calendar) activity.currentMonth.clone();
    monthStart.set(Calendar.DAY_OF_MONTH, monthStart.getActualMinimum(Calendar.DAY_OF_MONTH));
    monthStart.set(Calendar.MILLISECOND, monthStart.getActualMinimum(Calendar.MILLISECOND));
    monthStart.set(Calendar.MINUTE, monthStart.getActualMinimum(Calendar.MINUTE));
    monthStart.set(Calendar.HOUR_OF_DAY, monthStart.getActualMinimum(Calendar.HOUR_OF_DAY));
    monthStart.set(Calendar.SECOND, monthStart.getActualMinimum(Calendar.SECOND));
    // Cloned again so that currentMonth, which the previous and next buttons step from, stays
    // untouched.
    Calendar monthEnd = (Calendar) activity.currentMonth.clone();
    // getActualMaximum follows the month, so a 30-day month ends on day 30 and the end time
    // becomes 23:59:59.999.
    monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
    monthEnd.set(Calendar.MILLISECOND, monthEnd.getActualMaximum(Calendar.MILLISECOND));
    monthEnd.set(Calendar.MINUTE, monthEnd.getActualMaximum(Calendar.MINUTE));
    monthEnd.set(Calendar.HOUR_OF_DAY, monthEnd.getActualMaximum(Calendar.HOUR_OF_DAY));
    monthEnd.set(Calendar.SECOND, monthEnd.getActualMaximum(Calendar.SECOND));
    Intent intent = new Intent(activity, TransactionActivity.class);
    intent.putExtra("filter_selected", 7);
    // The end bound is the last millisecond of the month, not the first millisecond of the next
    // month.
    intent.putExtra("date", monthStart.getTimeInMillis());
    intent.putExtra("date_end", monthEnd.getTimeInMillis());
    // The adapter returns the TransactionSummary id of the tapped row.
    intent.putExtra("group__id", activity.adapter.getItemId(position));
    activity.startActivity(intent);
  }
}
