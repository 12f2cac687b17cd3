/*
 * Expands the transaction totals panel. It shows the panel and its collapse button and hides the
 * expand button, the reverse of HideTransactionPanelClickListener.
 */
package com.belnovan.android.activity;

import android.view.View;

class ShowTransactionPanelClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    ShowTransactionPanelClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.totalsPanel.setVisibility(View.VISIBLE);
        this.activity.lessTotals.setVisibility(View.VISIBLE);
        this.activity.expandTotals.setVisibility(View.GONE);
    }
}
