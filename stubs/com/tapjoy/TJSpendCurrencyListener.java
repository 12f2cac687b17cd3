// Stand-in for the Tapjoy SDK (not served here): told the outcome of Tapjoy.spendCurrency.
package com.tapjoy;

public interface TJSpendCurrencyListener {

    /** balance is the coin balance after the spend. */
    void onSpendCurrencyResponse(String currencyName, int balance);

    void onSpendCurrencyResponseFailure(String error);
}
