package com.belnovan.android.activity;

import com.belnovan.android.dialog.AccountsDialogCallback;

/**
 * Reloads the data and the total when the chosen accounts change, and closes the filter menu on
 * request.
 */
class ReportCategoryDataListener implements AccountsDialogCallback {
    ReportCategoryDataListener(ReportCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshReports() {
        activity.loadCursorData();
        activity.updateTotal();
    }

    @Override
    public void hidePanel() {
        activity.filterMenuDialog.hide();
    }

    final ReportCategoryActivity activity;
}
