/*
 * Forwards a tap on the save view to AccountEditActivity.onConfirm(), holding only the activity it
 * was built with.
 */
package com.belnovan.android.activity;

import android.view.View;

class AccountEditSaveListener implements View.OnClickListener {
    final AccountEditActivity activity;

    AccountEditSaveListener(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onConfirm();
    }
}
