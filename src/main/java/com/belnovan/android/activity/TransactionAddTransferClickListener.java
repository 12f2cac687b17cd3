/*
 * Forwards the tapped view's id to TransactionActivity.handleAddClick. The expense and income
 * listeners do the same, so only the id separates the buttons.
 */
package com.belnovan.android.activity;

import android.view.View;

class TransactionAddTransferClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    TransactionAddTransferClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.handleAddClick(v.getId());
    }
}
