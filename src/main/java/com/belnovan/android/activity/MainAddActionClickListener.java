/*
 * Forwards any click to the main activity's add action handler. The clicked view's id selects the
 * action.
 */
package com.belnovan.android.activity;

import android.view.View;

class MainAddActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainAddActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAddAction(v.getId());
    }
}
