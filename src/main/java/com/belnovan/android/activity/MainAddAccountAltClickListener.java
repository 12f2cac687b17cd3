package com.belnovan.android.activity;

import android.view.View;

class MainAddAccountAltClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainAddAccountAltClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onShowAccounts();
    }
}
