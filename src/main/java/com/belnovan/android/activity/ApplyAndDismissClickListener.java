/*
 * Refreshes the transaction list and its summary with the current filter, and then hides the
 * filter dialog.
 */
package com.belnovan.android.activity;

import android.view.View;

class ApplyAndDismissClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    ApplyAndDismissClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.refreshList();
        this.activity.refreshSummary();
        this.activity.filterDialog.hide();
    }
}
