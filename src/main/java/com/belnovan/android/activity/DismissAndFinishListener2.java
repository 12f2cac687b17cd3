package com.belnovan.android.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and also finishes the transfer activity.
 */
class DismissAndFinishListener2 implements DialogInterface.OnClickListener
{
    final TransferActivity activity;

    DismissAndFinishListener2(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
