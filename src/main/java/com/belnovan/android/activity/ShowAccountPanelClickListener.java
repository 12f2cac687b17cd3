/*
 * Expands the account totals panel. It shows the panel and the collapse button and hides the
 * expand button, the reverse of HideAccountPanelClickListener.
 */
package com.belnovan.android.activity;

import android.view.View;

class ShowAccountPanelClickListener implements View.OnClickListener
{
    final AccountActivity activity;

    ShowAccountPanelClickListener(AccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.totalsPanel.setVisibility(View.VISIBLE);
        this.activity.lessTotalsButton.setVisibility(View.VISIBLE);
        this.activity.expandTotalsButton.setVisibility(View.GONE);
    }
}
