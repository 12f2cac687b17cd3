/*
 * Negative-button handler for the single-delete confirmation dialog. It cancels the dialog without
 * touching the DAO, so the row stays.
 */
package com.belnovan.android.util;

import android.content.DialogInterface;

class CancelDeleteListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransactionListActivity activity;

    CancelDeleteListener(TransactionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
