package com.belnovan.android.activity;

import android.view.View;

/**
 * Applies the date range chosen in the filter dialog.
 */
class ApplyTransactionFilterClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    ApplyTransactionFilterClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The dates are copied in before refreshing, so the list and summary use the new range.
        this.activity.startDate = this.activity.dateDialog.getStartDate();
        this.activity.endDate = this.activity.dateDialog.getEndDate();
        this.activity.refreshList();
        this.activity.refreshSummary();
        this.activity.dateDialog.hide();
    }
}
