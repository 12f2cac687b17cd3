/*
 * Second step of the promo chain: for the fetched alert object, counts the Promo rows whose type
 * is that alert's promoType and whose from is the current user's id, then hands the count and the
 * object to PromoCountCallback.
 */
package com.belnovan.android.communication;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

class PromoObjectCallback implements GetCallback<ParseObject> {
    final PromoConfigCallback configCallback;

    PromoObjectCallback(PromoConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void done(ParseObject parseObject, ParseException e) {
        Log.d("promo", "GetCallback");

        // The fetch error is not read; a null object simply ends the chain.
        if (parseObject != null) {
            onPromoObject(parseObject);
        }
    }

    public void onPromoObject(ParseObject parseObject) {
        Log.d("promo", "Promo Alert: " + parseObject.getObjectId());


        ParseQuery<ParseObject> query = ParseQuery.getQuery("Promo");
        query.whereEqualTo("type", parseObject.getParseObject("promoType"));
        query.whereEqualTo("from", configCallback.alert.user.getObjectId());
        query.countInBackground(new PromoCountCallback(this, parseObject));

    }
}
