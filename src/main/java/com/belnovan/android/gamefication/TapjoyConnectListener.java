/*
 * Waits for Tapjoy to connect and then awards the achievement's points as currency, reporting the
 * outcome to AwardCurrencyListener. A failed connection does nothing.
 */
package com.belnovan.android.gamefication;

import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

class TapjoyConnectListener implements TJConnectListener{
    final BaseGamesActivity activity;
    final long points;

    TapjoyConnectListener(BaseGamesActivity activity, long points){
        this.activity = activity;
        this.points = points;
    }

    // Tapjoy connected successfully
    @Override
    public void onConnectSuccess() {
        // The long has no Math.round overload, so it is widened to float and rounded to the int
        // Tapjoy takes.
        Tapjoy.awardCurrency(Math.round(points), new AwardCurrencyListener(this));
    }

    // Tapjoy failed to connect
    @Override
    public void onConnectFailure() {
    }
}
