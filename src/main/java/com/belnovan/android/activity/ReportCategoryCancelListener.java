/*
 * Cancels the category report's filter dialog, leaving startDate and endDate unchanged, since only
 * the apply listener copies them.
 */
package com.belnovan.android.activity;

import android.view.View;

class ReportCategoryCancelListener implements View.OnClickListener {
    ReportCategoryCancelListener(ReportCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterDialog.cancel();
    }

    final ReportCategoryActivity activity;
}
