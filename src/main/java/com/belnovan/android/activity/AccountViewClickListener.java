/*
 * Passes the id of whichever view was tapped to AccountActivity.onViewClick, so one instance can
 * serve several views.
 */
package com.belnovan.android.activity;

import android.view.View;

class AccountViewClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountViewClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onViewClick(v.getId());
    }
}
