/*
 * Confirm handler for restoring one backup. It asks the activity for a sync on its sync account,
 * passing false and the chosen backup's Parse object id.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

import com.parse.ParseObject;

class BackupRestoreClickListener implements DialogInterface.OnClickListener {
    final BackupListActivity activity;
    final ParseObject backup;

    BackupRestoreClickListener(BackupListActivity activity, ParseObject backup) {
        this.activity = activity;
        this.backup = backup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestSync(activity.getSyncAccount(), false, backup.getObjectId());
    }
}
