/*
 * Handles the negative button of the account name prompt. It only cancels that prompt, so the
 * merge confirmation never opens.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class AccountNameCancelListener implements DialogInterface.OnClickListener
{
    final AccountNameInputListener parent;

    AccountNameCancelListener(AccountNameInputListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
