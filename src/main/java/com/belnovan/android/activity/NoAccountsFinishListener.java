/*
 * Button handler for a transfer screen notice. It dismisses the dialog and then finishes the
 * transfer activity, so the user leaves the screen.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class NoAccountsFinishListener implements DialogInterface.OnClickListener
{
    final TransferActivity activity;

    NoAccountsFinishListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
