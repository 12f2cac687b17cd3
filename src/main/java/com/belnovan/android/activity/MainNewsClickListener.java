/*
 * Opens the news screen from the main activity, with the result coming back under request code 19.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.view.View;

class MainNewsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainNewsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, NewsTodayActivity.class);
        activity.startActivityForResult(i, 19);
    }
}
