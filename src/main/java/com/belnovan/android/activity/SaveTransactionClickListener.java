/*
 * Asks the transaction edit activity to save the transaction. The tapped view is not inspected.
 */
package com.belnovan.android.activity;

import android.view.View;

class SaveTransactionClickListener implements View.OnClickListener
{
    final TransactionEditActivity activity;

    SaveTransactionClickListener(TransactionEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.saveTransaction();
    }
}
