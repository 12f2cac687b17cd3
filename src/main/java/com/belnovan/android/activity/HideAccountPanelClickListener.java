/*
 * Collapses the account totals panel. It hides the panel and the collapse button and shows the
 * expand button, the reverse of ShowAccountPanelClickListener.
 */
package com.belnovan.android.activity;

import android.view.View;

class HideAccountPanelClickListener implements View.OnClickListener
{
    final AccountActivity activity;

    HideAccountPanelClickListener(AccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.totalsPanel.setVisibility(View.GONE);
        this.activity.lessTotalsButton.setVisibility(View.GONE);
        this.activity.expandTotalsButton.setVisibility(View.VISIBLE);
    }
}
