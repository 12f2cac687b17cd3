/*
 * Shows MainActivity's loading indicator when run. As a Runnable it can be handed to a handler or
 * to runOnUiThread.
 */
package com.belnovan.android.activity;

class MainShowProgressRunnable implements Runnable {

    final MainActivity activity;

    MainShowProgressRunnable(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loading.show();
    }
}
