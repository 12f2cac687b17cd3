/*
 * Opens the accounts screen when the filled accounts list area is tapped. It reaches the activity
 * through the load callback that installed it.
 */
package com.belnovan.android.activity;

import android.view.View;

class AccountsClickListener implements View.OnClickListener {
    final MainAccountsLoadCallback outerCallback;

    AccountsClickListener(MainAccountsLoadCallback mainAccountsLoadCallback) {
        this.outerCallback = mainAccountsLoadCallback;
    }

    @Override
    public void onClick(View view) {
        outerCallback.activity.onShowAccounts();
    }
}
