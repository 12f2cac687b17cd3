/*
 * Handles a promo link once the Parse config has been fetched. The promo taken from the uri either
 * opens BlackFridayDialog or is split into a PromoType id and a sender code. The split starts a
 * chain of background queries, PromoTypeCallback, then PromoListCallback, then
 * PromoDialogCallback, and each one holds the one before it so the last can reach this callback's
 * MainActivity.
 */
package com.belnovan.android.activity;

import android.net.Uri;
import android.util.Log;

import com.belnovan.android.dialog.BlackFridayDialog;
import com.belnovan.android.util.PromoUtils;
import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

class PromoLinkCallback implements ConfigCallback {

    final MainActivity activity;
    final Uri uri;

    PromoLinkCallback(MainActivity activity, Uri uri){
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void done(ParseConfig parseConfig, ParseException e) {
        // The loading indicator is hidden first, so a config error or a missing promo ends with it
        // hidden and nothing else shown.
        activity.loading.hide();
        if(e == null){
            String promo = PromoUtils.getPromo(uri);
            if(promo != null) {
                // BlackFridayDialog needs both the promo_50_off text in the promo and the
                // promo_50_off config flag. When the flag is false or absent, such a promo goes on
                // to the length check.
                if(promo.contains("promo_50_off") && parseConfig.getBoolean("promo_50_off", false)){

                    final BlackFridayDialog dialog = new BlackFridayDialog();
                    dialog.show(activity.getSupportFragmentManager(), "DIALOG_BLACK_FRIDAY");

                } else if(promo.length() >= 27) {
                    // Needs the promo to be at least 27 characters; a shorter one is no promo.
                    // Characters 0-9 are the PromoType id and 16 are skipped.
                    String typeCode = promo.substring(0, 10);
                    // Example: a promo of 27 or more characters gives typeCode from characters 0
                    // to 9 and from from characters 17 to 26, and anything after index 26 is
                    // ignored.
                    String from = promo.substring(17, 27);
                    Log.d("promo", "from: " + from);
                    Log.d("promo", "type: " + typeCode);

                    final ParseQuery<ParseObject> query = ParseQuery.getQuery("PromoType");
                    // The PromoType row is fetched by id in the background, and the sender code
                    // travels on in PromoTypeCallback.
                    query.getInBackground(typeCode, new PromoTypeCallback(this, from));
                }
            }
        }
    }
}
