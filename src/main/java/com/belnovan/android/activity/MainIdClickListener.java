package com.belnovan.android.activity;

import android.view.View;

class MainIdClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainIdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAddAction(v.getId());
    }
}
