/*
 * Handles the list of open Promo rows that match the promo type and sender code. A non-empty list
 * moves on to fetching the sending user from _User by fromCode, with the result going to
 * PromoDialogCallback. An empty list shows PromoBrokenDialog with the promo type's name. Both done
 * overloads act only on a non-null list, so a failed query shows nothing.
 */
package com.belnovan.android.activity;

import android.os.Bundle;

import com.belnovan.android.dialog.PromoBrokenDialog;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

class PromoListCallback implements FindCallback {

    final PromoTypeCallback typeLookup;
    final ParseObject promoType;

    PromoListCallback(PromoTypeCallback typeLookup, ParseObject promoType){
        this.typeLookup = typeLookup;
        this.promoType = promoType;
    }

    @Override
    public void done(List list, ParseException e) {
        if(list != null){
            handleResults(list);
        }
    }

    public void handleResults(List resultList){
        // Any count above zero takes the same path, and the matching rows themselves are not read.
        if(resultList.size() > 0){
            final ParseQuery<ParseObject> query = ParseQuery.getQuery("_User");
            query.getInBackground(typeLookup.fromCode, new PromoDialogCallback(this));
        } else {
            final PromoBrokenDialog promoBrokenDialog = new PromoBrokenDialog();

            Bundle args = new Bundle();
            // The dialog receives the type's name under the promo key in its arguments.
            args.putString("promo", promoType.getString("name"));
            promoBrokenDialog.setArguments(args);

            promoBrokenDialog.show(typeLookup.promoLink.activity.fragmentManager, "DIALOG_PROMO_BROKEN");
        }
    }

    @Override
    public void done(Object o, Throwable throwable) {
        if(o != null) {
            handleResults((List) o);
        }
    }
}
