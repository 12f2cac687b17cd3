/*
 * Handles the accounts filter on the monthly report: a selection reloads the report for the year
 * the activity shows, while cancelling only hides the filter dialog.
 */
package com.belnovan.android.activity;

import com.belnovan.android.callback.AccountsDialogCallback;

class ReportMonthDataListener implements AccountsDialogCallback {
    ReportMonthDataListener(ReportMonthlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountsSelected() {
        activity.loadReport(activity.getYear());
    }

    @Override
    public void onAccountsCancelled() {
        activity.filterAlertDialog.hide();
    }

    final ReportMonthlyActivity activity;
}
