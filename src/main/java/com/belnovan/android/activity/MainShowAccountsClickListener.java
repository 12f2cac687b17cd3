/*
 * Opens the accounts screen on the main activity, whichever view was clicked.
 */
package com.belnovan.android.activity;

import android.view.View;

class MainShowAccountsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainShowAccountsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onShowAccounts();
    }
}
