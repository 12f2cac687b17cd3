package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens dialog 0 of the transfer activity.
 */
class ShowTransferDialogClickListener implements View.OnClickListener
{
    final TransferActivity activity;

    ShowTransferDialogClickListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.showDialog(0);
    }
}
