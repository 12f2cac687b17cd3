/*
 * Shows the backup list's loading view when run, logging STATUS SHOW first. BackupResultRunnable
 * hides it again.
 */
package com.belnovan.android.activity;

import android.util.Log;

class ShowProgressRunnable implements Runnable {
    final BackupListActivity activity;

    ShowProgressRunnable(BackupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("STATUS", "SHOW");
        activity.loading.show();
    }
}
