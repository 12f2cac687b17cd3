package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens account editing.
 */
class AccountActionClickListener implements View.OnClickListener
{
    final AccountActivity activity;

    AccountActionClickListener(final AccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.openAccountEdit();
    }
}
