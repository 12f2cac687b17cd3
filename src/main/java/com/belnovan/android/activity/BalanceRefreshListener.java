/*
 * Receives the Tapjoy currency balance in the same way as BalanceListener. It hides the loading
 * indicator, stores the balance in the user's fpCoins field and saves the user in the background.
 * BalanceRefreshSaveCallback then refreshes the points. A failure only hides the indicator and
 * logs the error.
 */
package com.belnovan.android.activity;

import android.util.Log;

import com.tapjoy.TJGetCurrencyBalanceListener;

class BalanceRefreshListener implements TJGetCurrencyBalanceListener
{
    // listener chamado após a execução do getCurrencyBalance
    final TapJoyActivity activity;

    BalanceRefreshListener(final TapJoyActivity activity)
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
        this.activity.currentUser.saveInBackground(new BalanceRefreshSaveCallback(this));
    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String error)
    {
        this.activity.loading.hide();
        Log.i("Tapjoy", "getCurrencyBalance error: " + error);
    }
}
