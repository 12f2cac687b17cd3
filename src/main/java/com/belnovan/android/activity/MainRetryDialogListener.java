/*
 * Retry button handler that asks the main activity to sync its sync account again, passing true as
 * the flag.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class MainRetryDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainRetryDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestSync(activity.getSyncAccount(), true);
    }
}
