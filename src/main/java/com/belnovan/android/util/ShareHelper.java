package com.belnovan.android.util;

import android.app.Activity;
import android.content.Intent;

import com.belnovan.android.activity.R;

/**
 * Shares the app, or a promo link, through the system chooser.
 */
public class ShareHelper {

    /**
     * Promo links come back to MainActivity through its VIEW/BROWSABLE filter (this scheme, host
     * and path); PromoUtils reads the "promo" parameter.
     */
    static final String PROMO_LINK = "http://app-site.example/promo?promo=";

    public static void share(Activity activity) {
        // The store link uses this app's package name, so it follows the build's package.
        send(activity, activity.getString(R.string.share_text)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public static void share(Activity activity, String code, String title) {
        // A null title drops the prefix. Title "Gift" and code "A1" give "Gift " + PROMO_LINK +
        // "A1".
        send(activity, (title != null ? title + " " : "") + PROMO_LINK + code);
    }

    private static void send(Activity activity, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
        // The chooser is shown even when a default sharing app exists.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.app_name)));
    }
}
