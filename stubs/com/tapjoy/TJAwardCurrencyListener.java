// Stand-in for the Tapjoy SDK (not served here): told the outcome of Tapjoy.awardCurrency.
package com.tapjoy;

public interface TJAwardCurrencyListener {

    /** balance is the coin balance after the award. */
    void onAwardCurrencyResponse(String currencyName, int balance);

    void onAwardCurrencyResponseFailure(String error);
}
