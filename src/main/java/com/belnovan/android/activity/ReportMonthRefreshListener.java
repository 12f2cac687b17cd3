package com.belnovan.android.activity;

import android.view.View;

/**
 * Despite the class name, this moves the report forward by one year.
 */
class ReportMonthRefreshListener implements View.OnClickListener {
    ReportMonthRefreshListener(ReportMonthlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nextYear();
    }

    final ReportMonthlyActivity activity;
}
