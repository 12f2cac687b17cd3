/*
 * Opens the transaction activity's managed dialog with id 0. Any exception thrown while showing it
 * is caught and discarded, leaving the screen unchanged.
 */
package com.belnovan.android.activity;

import android.view.View;

class TransactionStartDateClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    TransactionStartDateClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try {
            this.activity.showDialog(0);

        } catch (Exception e) {
        }
    }
}
