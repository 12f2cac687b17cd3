/*
 * Ends a backup run on the list screen by hiding the loading view and showing a done or an error
 * toast, chosen by the failed flag.
 */
package com.belnovan.android.activity;

import android.widget.Toast;

import com.parse.ParseUser;

class BackupResultRunnable implements Runnable {
    final BackupListActivity activity;
    final boolean failed;

    BackupResultRunnable(BackupListActivity backupListActivity, boolean failed) {
        this.activity = backupListActivity;
        this.failed = failed;
    }

    @Override
    public void run() {
        if (!failed) {
            activity.loading.hide();
            // The toast appears only while a Parse user is logged in. The loading view is hidden
            // in both branches either way.
            if (ParseUser.getCurrentUser() != null) {
                Toast.makeText(activity, activity.getString(R.string.backup_done), Toast.LENGTH_LONG).show();
            }
        } else {
            activity.loading.hide();
            if (ParseUser.getCurrentUser() != null) {
                Toast.makeText(activity, activity.getString(R.string.error_backup), Toast.LENGTH_LONG).show();
            }
        }

    }
}
