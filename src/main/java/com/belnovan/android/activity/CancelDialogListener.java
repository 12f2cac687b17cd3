/*
 * Cancels the dialog whose button was pressed. This fires any cancel listener set on that dialog,
 * not just a plain dismiss.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
