package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens dialog 1 on the account screen. Failures are swallowed.
 */
class AccountDialogListener implements View.OnClickListener {
    AccountDialogListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showDialog(1);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    final AccountActivity activity;
}
