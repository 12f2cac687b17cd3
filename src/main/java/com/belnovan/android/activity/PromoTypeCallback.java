/*
 * Receives the PromoType row fetched by id from the link and looks for promos of that type from
 * the link's sender. It holds fromCode and the PromoLinkCallback for the later steps of the chain,
 * which read both through this object. A null result in either done overload stops the chain with
 * nothing shown.
 */
package com.belnovan.android.activity;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

class PromoTypeCallback implements GetCallback{

    final String fromCode;
    final PromoLinkCallback promoLink;

    PromoTypeCallback(PromoLinkCallback promoLink, String from){
        this.promoLink = promoLink;
        this.fromCode = from;
    }

    @Override
    public void done(ParseObject parseObject, ParseException e) {
        if(parseObject != null){
            findPromo(parseObject);
        }
    }

    public void findPromo(ParseObject promoType){
        Log.d("promo", "Type Found: " + promoType);
        final ParseQuery<ParseObject> query = ParseQuery.getQuery("Promo");
        query.whereEqualTo("type", promoType);
        query.whereEqualTo("from", fromCode);
        // Rows whose to field is set are left out, so only promos with no to value count.
        query.whereDoesNotExist("to");
        query.findInBackground(new PromoListCallback(this, promoType));
    }

    @Override
    public void done(Object o, Throwable throwable) {
        if(o != null) {
            findPromo((ParseObject) o);
        }
    }
}
