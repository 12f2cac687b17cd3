package com.belnovan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AccountTransactionDialogListener2 implements DialogInterface.OnClickListener {
    final AccountActivity activity;
    final Long accountId;

    AccountTransactionDialogListener2(AccountActivity accountActivity, Long accountId) {
        this.activity = accountActivity;
        this.accountId = accountId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, TabTransaction.class);
        intent.putExtra("account__id",
                accountId);
        intent.putExtra("cost", 0);
        activity.startActivityForResult(intent, 6);
    }
}
