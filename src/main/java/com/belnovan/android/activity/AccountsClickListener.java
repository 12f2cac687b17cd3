package com.belnovan.android.activity;

import android.content.Intent;
import android.view.View;

class AccountsClickListener implements View.OnClickListener {
    final MainAccountsLoadCallback outerCallback;

    AccountsClickListener(MainAccountsLoadCallback mainAccountsLoadCallback) {
        this.outerCallback = mainAccountsLoadCallback;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(outerCallback.activity, AccountActivity.class);
        outerCallback.activity.startActivityForResult(i, 0);
    }
}
