package com.belnovan.android.util;

import android.content.DialogInterface;

/**
 * Negative button of the single delete dialog; it only cancels, and nothing is deleted.
 */
class CancelDeleteListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransactionListActivity activity;

    CancelDeleteListener(TransactionListActivity transactionlistactivity)
    {
        activity = transactionlistactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
