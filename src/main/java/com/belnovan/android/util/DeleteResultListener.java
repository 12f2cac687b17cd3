/*
 * Outcome callback for the DeleteAllTask started by DeleteAllListener, reaching the activity
 * through that listener. Each outcome shows a toast. Only success also reloads the list and
 * summary.
 */
package com.belnovan.android.util;

import android.widget.Toast;

import com.belnovan.android.activity.R;
import com.belnovan.android.common.ActionCallback;

class DeleteResultListener
    implements ActionCallback
{
    final DeleteAllListener deleteAllListener;

    DeleteResultListener(DeleteAllListener deleteAllListener)
    {
        this.deleteAllListener = deleteAllListener;
    }

    @Override
    public void onSuccess()
    {
        Toast.makeText(deleteAllListener.activity, deleteAllListener.activity.getString(R.string.delete_sucess), Toast.LENGTH_SHORT).show();
        deleteAllListener.activity.refreshList();
        deleteAllListener.activity.refreshSummary();
    }

    @Override
    public void onFailure()
    {
        // Failure and cancellation use long toasts; success uses a short one.
        Toast.makeText(deleteAllListener.activity, deleteAllListener.activity.getString(R.string.error_delete), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled()
    {
        Toast.makeText(deleteAllListener.activity, deleteAllListener.activity.getString(R.string.delete_canceled), Toast.LENGTH_LONG).show();
    }
}
