/*
 * First step after the config fetch: when the config names a promo alert id, it loads that
 * PromoAlert object together with its promoType pointer and passes the result to
 * PromoObjectCallback, which reaches the alert through this callback.
 */
package com.belnovan.android.communication;

import android.util.Log;

import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

class PromoConfigCallback implements ConfigCallback {
    final PromoAlert alert;

    PromoConfigCallback(PromoAlert alert) {
        this.alert = alert;
    }

    @Override
    public void done(ParseConfig parseConfig, ParseException e) {
        // A fetch error or a missing promoAlert key ends the chain without any output.
        if (e == null && parseConfig.getString("promoAlert") != null) {
            Log.d("promo", "Promo On: " + parseConfig.getString("promoAlert"));

            ParseQuery<ParseObject> query = ParseQuery.getQuery("PromoAlert");
            query.include("promoType");
            query.getInBackground(parseConfig.getString("promoAlert"), new PromoObjectCallback(this));

        }
    }
}
