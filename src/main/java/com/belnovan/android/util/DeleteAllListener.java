/*
 * Positive-button handler of the delete-all dialog. It runs a DeleteAllTask on the JSON rows
 * captured when the dialog was built, with the activity's DAO. A DeleteResultListener wrapping
 * this listener reports the outcome back to the same activity.
 */
package com.belnovan.android.util;

import android.content.DialogInterface;

import com.belnovan.android.service.DeleteAllTask;

import org.json.JSONArray;

class DeleteAllListener
    implements android.content.DialogInterface.OnClickListener
{
    final TransactionListActivity activity;
    final JSONArray transactions;

    DeleteAllListener(TransactionListActivity activity, JSONArray transactions)
    {
        this.activity = activity;
        this.transactions = transactions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        (new DeleteAllTask(activity, activity.transactionDao, new DeleteResultListener(this))).execute(new JSONArray[] {
            transactions
        });
    }
}
