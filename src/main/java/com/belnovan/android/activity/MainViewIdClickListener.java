/*
 * Forwards any click to the main activity's add action handler. The clicked view's id selects the
 * action.
 */
package com.belnovan.android.activity;

import android.view.View;

class MainViewIdClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainViewIdClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAddAction(v.getId());
    }
}
