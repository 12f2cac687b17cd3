package com.belnovan.android.activity;

import android.view.View;

class MainIdAltClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainIdAltClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAddAction(v.getId());
    }
}
