package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens dialog id 0. Any exception is caught and the click is ignored.
 */
class AccountDialogClickListener implements View.OnClickListener{

    final AccountActivity activity;

    AccountDialogClickListener(AccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showDialog(0);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
