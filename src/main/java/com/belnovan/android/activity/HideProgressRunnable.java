package com.belnovan.android.activity;

/**
 * Shows the activity's loading dialog when run.
 */
class HideProgressRunnable implements Runnable {

    final MainActivity activity;

    HideProgressRunnable(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loading.show();
    }
}
