/*
 * Handles the accounts filter dialog on the category report: a selection reloads the data and the
 * total, while cancelling only hides the filter menu dialog.
 */
package com.belnovan.android.activity;

import com.belnovan.android.callback.AccountsDialogCallback;

class ReportCategoryDataListener implements AccountsDialogCallback {
    ReportCategoryDataListener(ReportCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountsSelected() {
        activity.loadCursorData();
        activity.updateTotal();
    }

    @Override
    public void onAccountsCancelled() {
        activity.filterMenuDialog.hide();
    }

    final ReportCategoryActivity activity;
}
