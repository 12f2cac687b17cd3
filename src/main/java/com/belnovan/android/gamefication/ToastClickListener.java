/*
 * Handles the Snackbar action by opening TapJoyActivity from the activity that started the reward.
 */
package com.belnovan.android.gamefication;

import android.content.Intent;

import com.nispok.snackbar.Snackbar;
import com.belnovan.android.activity.TapJoyActivity;

class ToastClickListener implements com.nispok.snackbar.listeners.ActionClickListener{
    final AwardToastRunnable parent;

    ToastClickListener(AwardToastRunnable parent){
        this.parent = parent;
    }

    @Override
    public void onActionClicked(Snackbar source) {
        // Walks from the runnable to the award listener, then the connect listener, then its
        // activity, which both starts the screen and serves as the Intent's context.
        parent.parent.parent.activity.startActivity(new Intent(parent.parent.parent.activity, TapJoyActivity.class));
    }

}
