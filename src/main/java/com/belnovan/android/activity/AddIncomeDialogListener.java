/*
 * Answers a dialog button by starting the transaction screen for one account with a zero cost. The
 * result comes back under request code 6.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AddIncomeDialogListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;
    final Long accountId;

    AddIncomeDialogListener(AccountActivity accountActivity, Long accountId) {
        this.activity = accountActivity;
        this.accountId = accountId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(activity, TabTransaction.class);
        intent.putExtra("account__id",
                accountId);
        // The cost goes in as the int 0, so the receiving screen must read it as an int extra.
        intent.putExtra("cost", 0);
        activity.startActivityForResult(intent, 6);
    }
}
