package com.belnovan.android.activity;

import android.content.Intent;
import android.view.View;

class CardAccountsClickListener implements View.OnClickListener {
    final MainAccountsLoadCallback outerCallback;

    CardAccountsClickListener(MainAccountsLoadCallback mainAccountsLoadCallback) {
        this.outerCallback = mainAccountsLoadCallback;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(outerCallback.activity, AccountActivity.class);
        outerCallback.activity.startActivityForResult(i, 0);
    }
}
