/*
 * Forwards the tapped view's id to TransactionParcelas.handleAddClick. The income listener calls
 * the same method, so only the id separates the buttons.
 */
package com.belnovan.android.activity;

import android.view.View;

class ParcelasAddExpenseClickListener implements View.OnClickListener
{
    final TransactionParcelas parcelas;

    ParcelasAddExpenseClickListener(TransactionParcelas parcelas)
    {
        this.parcelas = parcelas;
    }

    @Override
    public void onClick(View v)
    {
        this.parcelas.handleAddClick(v.getId());
    }
}
