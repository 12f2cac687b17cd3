/*
 * Forwards the tapped view's id to TransactionParcelas.handleAddClick. The expense listener calls
 * the same method, so only the id separates the buttons.
 */
package com.belnovan.android.activity;

import android.view.View;

class ParcelasAddIncomeClickListener implements View.OnClickListener
{
    final TransactionParcelas parcelas;

    ParcelasAddIncomeClickListener(TransactionParcelas parcelas)
    {
        this.parcelas = parcelas;
    }

    @Override
    public void onClick(View v)
    {
        this.parcelas.handleAddClick(v.getId());
    }
}
