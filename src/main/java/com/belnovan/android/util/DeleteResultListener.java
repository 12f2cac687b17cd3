package com.belnovan.android.util;

import android.widget.Toast;

import com.belnovan.android.activity.R;
import com.belnovan.android.common.ActionCallback;

/**
 * Reports the delete-all outcome by toast; only success refreshes the list and totals.
 */
class DeleteResultListener
    implements ActionCallback
{
    final DeleteAllListener deleteAllListener;

    DeleteResultListener(DeleteAllListener deleteall)
    {
        deleteAllListener = deleteall;
    }

    @Override
    public void onSuccess()
    {
        String s = deleteAllListener.activity.getString(R.string.delete_sucess);
        Toast.makeText(deleteAllListener.activity, s, 0).show();
        deleteAllListener.activity.refreshList();
        deleteAllListener.activity.refreshSummary();
    }

    @Override
    public void onFailure()
    {
        Toast.makeText(deleteAllListener.activity, deleteAllListener.activity.getString(R.string.error_delete), 1).show();
    }

    @Override
    public void onCancelled()
    {
        Toast.makeText(deleteAllListener.activity, deleteAllListener.activity.getString(R.string.delete_canceled), 1).show();
    }
}
