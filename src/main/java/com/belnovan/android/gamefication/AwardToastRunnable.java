/*
 * Shows the award message as a long Snackbar on the activity reached through the listener chain.
 * Its exchange_chocolate action opens TapJoyActivity through ToastClickListener.
 */
package com.belnovan.android.gamefication;

import com.nispok.snackbar.Snackbar;
import com.belnovan.android.activity.R;

class AwardToastRunnable implements Runnable{
    final AwardCurrencyListener parent;
    final String message;

    AwardToastRunnable(AwardCurrencyListener parent, String message){
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        // parent.parent is the TapjoyConnectListener, whose activity both builds and hosts the
        // Snackbar.
        Snackbar.with(parent.parent.activity)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .actionLabel(R.string.exchange_chocolate)
                .actionListener(new ToastClickListener(this))
                .text(message)
                .show(parent.parent.activity);
    }
}
