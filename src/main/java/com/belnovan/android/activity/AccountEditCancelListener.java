/*
 * Forwards a tap on the cancel view to AccountEditActivity.cancel(), holding only the activity it
 * was built with.
 */
package com.belnovan.android.activity;

import android.view.View;

class AccountEditCancelListener implements View.OnClickListener {
    final AccountEditActivity activity;

    AccountEditCancelListener(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancel();
    }
}
