/*
 * Passes the previous-year button tap to ReportMonthlyActivity.previousYear and holds no state
 * besides the activity.
 */
package com.belnovan.android.activity;

import android.view.View;

/**
 * Moves the report back by one year.
 */
class ReportMonthPreviousYearListener implements View.OnClickListener {
    ReportMonthPreviousYearListener(ReportMonthlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.previousYear();
    }

    final ReportMonthlyActivity activity;
}
