/*
 * Passes the next-year button tap to ReportMonthlyActivity.nextYear and holds no state besides the
 * activity.
 */
package com.belnovan.android.activity;

import android.view.View;

/**
 * Moves the report forward by one year.
 */
class ReportMonthNextYearListener implements View.OnClickListener {
    ReportMonthNextYearListener(ReportMonthlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nextYear();
    }

    final ReportMonthlyActivity activity;
}
