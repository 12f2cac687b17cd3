package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens the end date picker, dialog 1 on the account screen. Failures are swallowed.
 */
class AccountEndDateClickListener implements View.OnClickListener {
    AccountEndDateClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showDialog(1);
        } catch (Exception e) {
        }
    }

    final AccountActivity activity;
}
