/*
 * Forwards the tapped view's id to TransactionActivity.handleAddClick. The expense and transfer
 * listeners do the same, so only the id separates the buttons.
 */
package com.belnovan.android.activity;

import android.view.View;

class TransactionAddIncomeClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    TransactionAddIncomeClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.handleAddClick(v.getId());
    }
}
