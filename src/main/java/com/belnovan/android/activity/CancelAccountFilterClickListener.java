/*
 * Cancel button of the account date-range dialog. It cancels the dialog without copying dates or
 * reloading, so the previous range stays in effect.
 */
package com.belnovan.android.activity;

import android.view.View;

class CancelAccountFilterClickListener implements View.OnClickListener
{
    final AccountActivity activity;

    CancelAccountFilterClickListener(AccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.dateRangeDialog.cancel();
    }
}
