package com.belnovan.android.activity;

import android.view.View;

/**
 * Cancels the transfer.
 */
class ProcessClickListener implements View.OnClickListener
{
    final TransferActivity activity;

    ProcessClickListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.cancelTransfer();
    }
}
