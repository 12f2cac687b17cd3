/*
 * Applies the outcome of a backup to MainActivity. The failed flag chooses between refreshing the
 * data and unlocking achievements, or reporting an error. The loading indicator is hidden in both
 * cases, and toasts and unlocks happen only while a Parse user is signed in.
 */
package com.belnovan.android.activity;

import android.widget.Toast;

import com.belnovan.android.gamefication.Achievement;
import com.parse.ParseUser;

 class MainBackupResultRunnable implements Runnable {

    final MainActivity activity;
    final boolean failed;

    MainBackupResultRunnable(MainActivity activity, boolean failed){
        this.activity = activity;
        this.failed = failed;
    }

    @Override
    public void run() {
        // On success the backup data and the account and card views are refreshed before the
        // loading indicator is hidden.
        if(!failed){
            activity.refreshAfterBackup();
            activity.refreshAccountsAndCards();
            activity.loading.hide();
            if (ParseUser.getCurrentUser() != null) {
                // syncUpload picks the path: an upload unlocks only CLOUD and shows
                // backup_out_done, while any other backup unlocks FIRST, then CLOUD, and shows
                // backup_done.
                if(activity.syncUpload) {
                    activity.unlockAchievement(Achievement.CLOUD);
                    Toast.makeText(activity, activity.getString(R.string.backup_out_done),
                            Toast.LENGTH_LONG).show();
                } else {
                    activity.unlockAchievement(Achievement.FIRST);
                    activity.unlockAchievement(Achievement.CLOUD);
                    Toast.makeText(activity, activity.getString(R.string.backup_done),
                            Toast.LENGTH_LONG).show();
                }


            }
        } else {
            activity.loading.hide();
            // Without a signed-in user a failure only hides the indicator and shows no message.
            if (ParseUser.getCurrentUser() != null) {
                Toast.makeText(activity, activity.getString(R.string.error_backup),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
