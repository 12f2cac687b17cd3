/*
 * Opens the accounts screen when the card accounts section is tapped. The accounts load callback
 * installs it only when at least one card row exists.
 */
package com.belnovan.android.activity;

import android.view.View;

class CardAccountsClickListener implements View.OnClickListener {
    final MainAccountsLoadCallback outerCallback;

    CardAccountsClickListener(MainAccountsLoadCallback mainAccountsLoadCallback) {
        this.outerCallback = mainAccountsLoadCallback;
    }

    @Override
    public void onClick(View view) {
        outerCallback.activity.onShowAccounts();
    }
}
