/*
 * Receives the Tapjoy currency balance. On success it hides the loading indicator, writes the
 * balance into the current user's fpCoins field and saves the user in the background.
 * BalanceSaveCallback then refreshes the points. On failure it only hides the indicator and logs
 * the error.
 */
package com.belnovan.android.activity;

import android.util.Log;

import com.tapjoy.TJGetCurrencyBalanceListener;

class BalanceListener implements TJGetCurrencyBalanceListener
{
    // listener chamado após a execução do getCurrencyBalance
    final TapJoyActivity activity;

    BalanceListener(final TapJoyActivity activity)
    {
        super();

        this.activity = activity;
    }

    @Override
    public void onGetCurrencyBalanceResponse(String currencyName, int balance)
    {
        // atualiza o saldo do usuário
        this.activity.loading.hide();
        this.activity.currentUser.put("fpCoins", balance);
        this.activity.currentUser.saveInBackground(new BalanceSaveCallback(this));
    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String error)
    {
        this.activity.loading.hide();
        Log.i("Tapjoy", "getCurrencyBalance error: " + error);
    }
}
