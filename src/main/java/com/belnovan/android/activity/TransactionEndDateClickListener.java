/*
 * Opens the transaction activity's managed dialog with id 1. Any exception thrown while showing it
 * is caught and dropped, so the tap does nothing.
 */
package com.belnovan.android.activity;

import android.view.View;

class TransactionEndDateClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    TransactionEndDateClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try {
            this.activity.showDialog(1);

        } catch (Exception e) {
        }
    }
}
