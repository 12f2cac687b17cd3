/*
 * Asks the transfer activity to cancel the transfer, whichever view was tapped.
 */
package com.belnovan.android.activity;

import android.view.View;

class TransferCancelClickListener implements View.OnClickListener
{
    final TransferActivity activity;

    TransferCancelClickListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.cancelTransfer();
    }
}
