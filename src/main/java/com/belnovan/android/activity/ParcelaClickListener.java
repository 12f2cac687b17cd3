package com.belnovan.android.activity;

import android.view.View;

/**
 * Passes the clicked view's id to the parcelas handleAddClick.
 */
class ParcelaClickListener implements View.OnClickListener
{
    final TransactionParcelas parcelas;

    ParcelaClickListener(TransactionParcelas parcelas)
    {
        this.parcelas = parcelas;
    }

    @Override
    public void onClick(View v)
    {
        this.parcelas.handleAddClick(v.getId());
    }
}
