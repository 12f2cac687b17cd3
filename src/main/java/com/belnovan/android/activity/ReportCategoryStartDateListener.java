/*
 * Opens the start date dialog, id 0, on the category report; any exception from showDialog is
 * caught and ignored.
 */
package com.belnovan.android.activity;

import android.view.View;

class ReportCategoryStartDateListener implements View.OnClickListener {
    ReportCategoryStartDateListener(ReportCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showDialog(0);
        } catch (Exception e) {
        }
    }

    final ReportCategoryActivity activity;
}
