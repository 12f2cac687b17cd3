package com.belnovan.android.activity;

import android.view.View;

/**
 * Saves the transfer.
 */
class ConfirmClickListener2 implements View.OnClickListener
{
    final TransferActivity activity;

    ConfirmClickListener2(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.saveTransfer();
    }
}
