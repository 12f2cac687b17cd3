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
        // rangeStart and rangeEnd hold the start and end of the range; 7 marks the manual range.
        this.activity.rangeStart = this.activity.dateDialog.getStartMillis();
        this.activity.rangeEnd = this.activity.dateDialog.getEndMillis();
        this.activity.filterSelected = 7;
        this.activity.refreshList();
        this.activity.refreshSummary();
        this.activity.dateDialog.hide();
    }
}
