package com.belnovan.android.util;

import android.content.DialogInterface;

import com.belnovan.android.service.DeleteAllTask;

import org.json.JSONArray;

/**
 * Starts the background delete of the rows that were listed when the dialog opened, not the rows
 * shown at tap time.
 */
class DeleteAllListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransactionListActivity activity;
    final JSONArray transactions;

    DeleteAllListener(TransactionListActivity transactionlistactivity, JSONArray jsonarray)
    {
        activity = transactionlistactivity;
        transactions = jsonarray;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        (new DeleteAllTask(activity, activity.transactionDao, new DeleteResultListener(this))).execute(new JSONArray[] {
            transactions
        });
    }
}
