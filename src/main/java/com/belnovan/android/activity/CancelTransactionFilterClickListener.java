/*
 * Cancel button of the transaction date dialog. It cancels the dialog without copying dates or
 * refreshing, so the earlier range is kept.
 */
package com.belnovan.android.activity;

import android.view.View;

class CancelTransactionFilterClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    CancelTransactionFilterClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.dateDialog.cancel();
    }
}
