package com.belnovan.android.util;

import android.content.DialogInterface;

/**
 * Positive button of the delete dialog; deletes the whole lote for transfers, otherwise one row.
 */
class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransactionListActivity activity;
    final boolean transfer;
    final Long groupId;
    final Long transactionId;

    DeleteConfirmListener(TransactionListActivity transactionlistactivity, boolean flag, Long long1, Long long2)
    {
        activity = transactionlistactivity;
        transfer = flag;
        groupId = long1;
        transactionId = long2;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // A transfer with lote 0 or less is deleted by its own id.
        if (transfer && groupId.longValue() > 0L)
        {
            activity.transactionDao.deleteByLote(groupId.longValue());
        } else
        {
            activity.transactionDao.deleteById(transactionId.longValue());
        }
        activity.refreshList();
        activity.refreshSummary();
    }
}
