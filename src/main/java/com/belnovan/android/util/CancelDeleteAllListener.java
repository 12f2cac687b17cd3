package com.belnovan.android.util;

import android.content.DialogInterface;

/**
 * Negative button of the delete-all dialog; it only cancels the dialog.
 */
class CancelDeleteAllListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransactionListActivity activity;

    CancelDeleteAllListener(TransactionListActivity transactionlistactivity)
    {
        activity = transactionlistactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
