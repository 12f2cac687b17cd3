/*
 * Receives the promo object fetched by id and stores it as the application's config object. It
 * shows the promo dialog unless something was communicated in the last 24 hours. Before showing,
 * it sets lastCommunicationAt to now and saves it in the background, which starts that 24 hour
 * window. Both done overloads send a non-null object to showPromo, and a null result, including on
 * error, does nothing.
 */
package com.belnovan.android.activity;

import android.util.Log;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.dialog.DialogPromo;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Calendar;

class PromoGetCallback implements GetCallback {
    final MainConfigCallback outerCallback;

    PromoGetCallback(MainConfigCallback mainConfigCallback) {
        this.outerCallback = mainConfigCallback;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        if (object != null) {
            showPromo(object);
        }
    }

    public void showPromo(ParseObject object) {
        // The config object is stored even when the dialog is then skipped.
        FinancasApplication.getApp(outerCallback.activity).setConfigObject(
                object);

        if (!outerCallback.isCommunicatedToday()) {
            // The timestamp is set before the dialog shows, so isCommunicatedToday returns true
            // for the next 24 hours.
            outerCallback.installation.put("lastCommunicationAt",
                    Calendar.getInstance().getTime());
            outerCallback.installation.saveInBackground();

            Log.d("promo", "Promo Showing");
            DialogPromo dialogPromo = new DialogPromo();

            dialogPromo.setPromoObject(object);

            dialogPromo.show(outerCallback.activity.fragmentManager,
                    "DIALOG_PROMO");
        }
    }

    @Override
    public void done(Object object, Throwable throwable) {
        if (object != null) {
            showPromo((ParseObject) object);
        }
    }
}
