/*
 * Forwards the tapped view's id to TransactionActivity.handleAddClick. The income and transfer
 * listeners do the same, so only the id tells the buttons apart.
 */
package com.belnovan.android.activity;

import android.view.View;

class TransactionAddExpenseClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    TransactionAddExpenseClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.handleAddClick(v.getId());
    }
}
