/*
 * Handles a Tapjoy spend of 100 points. On success it lowers the user's fpCoins by 100 and extends
 * premium by 7 days. On failure it logs the error and shows a short toast.
 */
package com.belnovan.android.activity;

import android.util.Log;
import android.widget.Toast;

import com.tapjoy.TJSpendCurrencyListener;

class Spend100CoinsListener implements TJSpendCurrencyListener
{
    final TapJoyActivity activity;

    Spend100CoinsListener(TapJoyActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onSpendCurrencyResponse(String currencyName, int balance)
    {
        // The balance returned by Tapjoy is not used. The local count drops by a fixed 100, so a
        // user at 250 ends at 150.
        this.activity.currentUser.increment("fpCoins", -100);
        this.activity.extendPremium(7);

    }

    @Override
    public void onSpendCurrencyResponseFailure(String error)
    {
        // alerta usuário do erro na troca de pontos
        Log.i("Tapjoy", "spendCurrency error: " + error);
        Toast
            .makeText(this.activity, this.activity.getString(R.string.error_on_change_points), Toast.LENGTH_SHORT)
            .show();
    }
}
