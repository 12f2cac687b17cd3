/*
 * Negative-button handler for the delete-all confirmation dialog. It only cancels the dialog and
 * never calls the DAO, so no rows are deleted.
 */
package com.belnovan.android.util;

import android.content.DialogInterface;

class CancelDeleteAllListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransactionListActivity activity;

    CancelDeleteAllListener(TransactionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
