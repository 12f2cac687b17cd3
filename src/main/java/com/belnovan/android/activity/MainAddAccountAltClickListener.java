package com.belnovan.android.activity;

import android.content.Intent;
import android.view.View;

class MainAddAccountAltClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainAddAccountAltClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, AccountActivity.class);
        activity.startActivityForResult(i, 0);
    }
}
