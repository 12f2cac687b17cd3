/*
 * Forwards any tap on its view to the account activity's openAccountEdit, no matter which view was
 * tapped.
 */
package com.belnovan.android.activity;

import android.view.View;

class AccountEditClickListener implements View.OnClickListener
{
    final AccountActivity activity;

    AccountEditClickListener(final AccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.openAccountEdit();
    }
}
