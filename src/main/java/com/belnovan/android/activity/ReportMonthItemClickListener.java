package com.belnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnovan.android.model.MonthlyReportItem;

import java.util.Calendar;

/**
 * Opens the transactions for the tapped month, from the item's date to the last second of that
 * month.
 */
class ReportMonthItemClickListener implements AdapterView.OnItemClickListener {
    ReportMonthItemClickListener(ReportMonthlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        MonthlyReportItem reportItem = activity.reportAdapter.getItemAt(pos);

        // monta um calendar com o mês logo após o ano. logo depois obtém o dia máximo que o mês suporta e o atributo Calendar.DAY_OF_MONTH é setado com sua última data.
        Calendar cal = Calendar.getInstance();
        // The start is taken from the item's date as it is, so the item is assumed to hold the
        // start of the month.
        cal.setTimeInMillis(reportItem.getDate());
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        // HOUR is 0 to 11, so setting 11 together with PM gives 23:59:59. For example, a date in
        // February 2024 ends at 29 Feb 23:59:59.
        cal.set(Calendar.HOUR, cal.getMaximum(Calendar.HOUR));
        cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
        // Milliseconds are left as they were in the item's date.
        cal.set(Calendar.AM_PM, Calendar.PM);

        Intent transIntent = new Intent(activity, TransactionActivity.class);
        transIntent.putExtra("date", reportItem.getDate());
        transIntent.putExtra("date_end", cal.getTimeInMillis());
        transIntent.putExtra("filter_selected", 7);
        // Cost 2 is sent when showCost is on, and 1 otherwise.
        transIntent.putExtra("cost", activity.showCost ? Integer.valueOf(2) : Integer.valueOf(1));
        activity.startActivityForResult(transIntent, 2);

    }

    final ReportMonthlyActivity activity;
}
