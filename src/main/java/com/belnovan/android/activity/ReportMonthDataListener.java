package com.belnovan.android.activity;

import com.belnovan.android.dialog.AccountsDialogCallback;

/**
 * Reloads the current year's report when the accounts change.
 */
class ReportMonthDataListener implements AccountsDialogCallback {
    ReportMonthDataListener(ReportMonthlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshReports() {
        activity.loadReport(activity.getYear());
    }

    @Override
    public void hidePanel() {
        activity.filterAlertDialog.hide();
    }

    final ReportMonthlyActivity activity;
}
