/*
 * Passes the clicked view's id to MainActivity.handleAddAction, so one instance can serve several
 * menu views.
 */
package com.belnovan.android.activity;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener{

    final MainActivity activity;

    MainMenuClickListener(MainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAddAction(v.getId());
    }
}
