/*
 * Applies the date range picked in the filter dialog. It copies the start and end millis to the
 * activity, reloads the category data and updates the total before hiding the dialog.
 */
package com.belnovan.android.activity;

import android.view.View;

class ReportCategoryApplyDateListener implements View.OnClickListener {
    ReportCategoryApplyDateListener(ReportCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startDate = activity.filterDialog.getStartMillis();
        activity.endDate = activity.filterDialog.getEndMillis();
        activity.loadCursorData();
        activity.updateTotal();
        activity.filterDialog.hide();
    }

    final ReportCategoryActivity activity;
}
