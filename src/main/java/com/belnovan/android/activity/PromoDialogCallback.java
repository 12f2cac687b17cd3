/*
 * Last step of the promo link chain: shows a DialogPromo for the user returned by the _User
 * lookup, with the promo type taken from the PromoListCallback that began the lookup. Both done
 * overloads show the dialog only for a non-null result, so a failed lookup shows nothing.
 */
package com.belnovan.android.activity;

import com.belnovan.android.dialog.DialogPromo;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class PromoDialogCallback implements GetCallback{

    final PromoListCallback parent;

    PromoDialogCallback(PromoListCallback parent){
        this.parent = parent;
    }

    @Override
    public void done(ParseObject parseObject, ParseException e) {
        if(parseObject != null) {
            showPromoDialog(parseObject);
        }
    }

    public void showPromoDialog(ParseObject parseObject){
        DialogPromo promo = new DialogPromo();
        promo.setPromoType(parent.promoType);
        promo.setFromUser(parseObject);
        // The fragment manager is reached back through the chain, via typeLookup and promoLink, to
        // the MainActivity held by PromoLinkCallback.
        promo.show(parent.typeLookup.promoLink.activity.fragmentManager, "DIALOG_PROMO");
    }

    @Override
    public void done(Object o, Throwable throwable) {
        if(o != null) {
            showPromoDialog((ParseObject) o);
        }
    }
}
