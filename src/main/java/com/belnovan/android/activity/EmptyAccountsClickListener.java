/*
 * Opens account creation when the accounts area is tapped while it shows the no-accounts
 * placeholder. The accounts load callback sets this up.
 */
package com.belnovan.android.activity;

import android.view.View;

class EmptyAccountsClickListener implements View.OnClickListener {
    final MainAccountsLoadCallback outerCallback;

    EmptyAccountsClickListener(MainAccountsLoadCallback mainAccountsLoadCallback) {
        this.outerCallback = mainAccountsLoadCallback;
    }

    @Override
    public void onClick(View view) {
        outerCallback.activity.openAddAccount();
    }
}
