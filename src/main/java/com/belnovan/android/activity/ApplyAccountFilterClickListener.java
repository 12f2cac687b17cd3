/*
 * Apply button of the account date-range dialog. It copies the chosen start and end millis onto
 * the activity, reloads the account cursor and totals, and then hides the dialog.
 */
package com.belnovan.android.activity;

import android.view.View;

class ApplyAccountFilterClickListener implements View.OnClickListener
{
    final AccountActivity activity;

    ApplyAccountFilterClickListener(AccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The dates are copied first because the reload and totals read them.
        this.activity.startDate = this.activity.dateRangeDialog.getStartMillis();
        this.activity.endDate = this.activity.dateRangeDialog.getEndMillis();

        // atualiza os dados da tabela
        this.activity.reloadCursor();
        this.activity.refreshTotals();
        this.activity.dateRangeDialog.hide();
    }
}
