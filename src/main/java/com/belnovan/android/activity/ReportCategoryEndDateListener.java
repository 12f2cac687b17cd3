/*
 * Opens the end date dialog, id 1, on the category report; any exception from showDialog is caught
 * and ignored.
 */
package com.belnovan.android.activity;

import android.view.View;

class ReportCategoryEndDateListener implements View.OnClickListener {
    ReportCategoryEndDateListener(ReportCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showDialog(1);
        } catch (Exception e) {
        }
    }

    final ReportCategoryActivity activity;
}
