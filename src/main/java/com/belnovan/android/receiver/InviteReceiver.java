/*
 * Reacts to the Play Store install-referrer broadcast. It splits the referrer query string into
 * decoded key/value pairs and, when an "invitedBy" key is present, records its value on the Parse
 * installation and saves it in the background. Any other action, or an empty or absent referrer,
 * does nothing.
 */
package com.belnovan.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.parse.Parse;
import com.parse.ParseInstallation;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InviteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.android.vending.INSTALL_REFERRER")) {
            String referrer = intent.getStringExtra("referrer");
            Log.d("referrer", String.valueOf(referrer));
            if (referrer != null && referrer.length() != 0) {
                Map<String, String> map = parseReferrer(referrer);
                String inviteId = map.get("invitedBy");
                if (inviteId != null) {
                    Parse.initialize(context, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
                    ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                    installation.put("invitedBy", inviteId);
                    installation.saveInBackground();
                    Log.d("invitedBy", inviteId);
                }
            }
        }

    }

    /**
     * Splits on "&" and then on "=", URL-decoding each side. For example,
     * "invitedBy=abc&utm_source=x" gives {invitedBy=abc, utm_source=x}. In "a=1&b&c=2" the pair
     * "b" has no value, so parsing stops with only a=1 in the map.
     */
    private Map<String, String> parseReferrer(String referrer) {
        Map<String, String> referrerMap = new HashMap<String, String>();
        try {
            for (String pairs : referrer.split("&")) {
                String[] pair = pairs.split("=");
                referrerMap.put(URLDecoder.decode(pair[0]), URLDecoder.decode(pair[1]));
            }
        } catch (Exception e) {
            // return the pairs parsed so far
        }
        return referrerMap;
    }

}
