package com.belnovan.android.activity;

import android.view.View;

/**
 * Despite the class name, this moves the report back by one year.
 */
class ReportMonthPickerListener implements View.OnClickListener {
    ReportMonthPickerListener(ReportMonthlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.previousYear();
    }

    final ReportMonthlyActivity activity;
}
