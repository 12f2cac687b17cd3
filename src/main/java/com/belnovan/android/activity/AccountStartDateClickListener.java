package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens the start date picker, dialog id 0. Any exception is caught and the click is ignored.
 */
class AccountStartDateClickListener implements View.OnClickListener{

    final AccountActivity activity;

    AccountStartDateClickListener(AccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showDialog(0);
        } catch (Exception e) {
        }
    }
}
