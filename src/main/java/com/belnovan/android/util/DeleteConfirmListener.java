/*
 * Positive-button handler of the single-delete dialog. It deletes either a whole transfer batch or
 * one transaction through the activity's DAO, then refreshes the list and the summary.
 */
package com.belnovan.android.util;

import android.content.DialogInterface;

class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransactionListActivity activity;
    final boolean transfer;
    final Long loteId;
    final Long transactionId;

    DeleteConfirmListener(TransactionListActivity activity, boolean transfer, Long loteId, Long transactionId)
    {
        this.activity = activity;
        this.transfer = transfer;
        this.loteId = loteId;
        this.transactionId = transactionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only a transfer with a positive batch id removes the batch; a transfer with batch id 0
        // falls back to deleting the single row. loteId must be non-null whenever transfer is
        // true.
        if (transfer && loteId.longValue() > 0L)
        {
            activity.transactionDao.deleteByLote(loteId.longValue());
        } else
        {
            activity.transactionDao.deleteById(transactionId.longValue());
        }
        activity.refreshList();
        activity.refreshSummary();
    }
}
