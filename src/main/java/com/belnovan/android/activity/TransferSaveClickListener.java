/*
 * Asks the transfer activity to save the transfer, whichever view was tapped.
 */
package com.belnovan.android.activity;

import android.view.View;

class TransferSaveClickListener implements View.OnClickListener
{
    final TransferActivity activity;

    TransferSaveClickListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.saveTransfer();
    }
}
