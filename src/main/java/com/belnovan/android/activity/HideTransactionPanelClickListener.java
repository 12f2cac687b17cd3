/*
 * Collapses the transaction totals panel. It hides the panel and its collapse button and shows the
 * expand button, the reverse of ShowTransactionPanelClickListener.
 */
package com.belnovan.android.activity;

import android.view.View;

class HideTransactionPanelClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    HideTransactionPanelClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.totalsPanel.setVisibility(View.GONE);
        this.activity.lessTotals.setVisibility(View.GONE);
        this.activity.expandTotals.setVisibility(View.VISIBLE);
    }
}
