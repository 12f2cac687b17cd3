/*
 * Handles a Tapjoy spend of 350 points. On success it lowers the user's fpCoins by 350 and extends
 * premium by the length of the current month. On failure it logs the error and shows a short
 * toast.
 */
package com.belnovan.android.activity;

import android.util.Log;
import android.widget.Toast;

import com.tapjoy.TJSpendCurrencyListener;

import java.util.Calendar;

class Spend350CoinsListener implements TJSpendCurrencyListener
{
    final TapJoyActivity activity;

    Spend350CoinsListener(TapJoyActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onSpendCurrencyResponse(String currencyName, int balance)
    {
        this.activity.currentUser.increment("fpCoins", -350);
        // The month length is taken at the time of the spend. For example, a spend in a 31-day
        // month adds 31 days, and a spend in a non-leap February adds 28.
        int maxDays = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        this.activity.extendPremium(maxDays);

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
