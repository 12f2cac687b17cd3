/*
 * Dialog button handler that calls cancel() on the dialog it belongs to. Unlike dismiss(), this
 * also fires the dialog's cancel listener if one is set.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class BackupCancelClickListener implements DialogInterface.OnClickListener {
    final BackupListActivity activity;

    BackupCancelClickListener(BackupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
