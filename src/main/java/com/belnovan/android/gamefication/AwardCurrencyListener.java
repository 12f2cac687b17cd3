/*
 * Receives Tapjoy's answer to a currency award started by TapjoyConnectListener. A failure is only
 * logged. On success it puts the amount into the award_points string and hands a Snackbar runnable
 * to the activity's UI thread.
 */
package com.belnovan.android.gamefication;

import android.util.Log;

import com.belnovan.android.activity.R;
import com.tapjoy.TJAwardCurrencyListener;

class AwardCurrencyListener implements  TJAwardCurrencyListener{
    final TapjoyConnectListener parent;

    AwardCurrencyListener(TapjoyConnectListener parent){
        this.parent = parent;
    }

    // Tapjoy failed to award the virtual currency
    @Override
    public void onAwardCurrencyResponseFailure(String error) {
        Log.i("Tapjoy", "awardCurrency error: " + error);
    }

    @Override
    public void onAwardCurrencyResponse(String currencyName, int currencyAmount) {
        Log.i("Tapjoy", currencyName + ": " + currencyAmount);
        // The parent listener's activity supplies both the format string and the thread to post
        // on.
        String msg = String.format(parent.activity.getString(R.string.award_points), currencyAmount);

        // runOnUiThread makes sure the Snackbar is shown on the UI thread, whatever thread
        // delivers this callback.
        parent.activity.runOnUiThread(new AwardToastRunnable(
                this,
                msg));
    }

}
