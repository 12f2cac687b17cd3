// Stand-in for Google Play services analytics (not served here): records and logs hits.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends nothing over the network: every hit is kept in memory on the tracker, readable through
 * getHits(), and logged. The screen name set last is added to each hit that does not carry one.
 */
public class Tracker {

    private static final String TAG = "Analytics";

    private final String name;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;

    Tracker(String name) {
        this.name = name;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<String, String>();
        hit.put("tracker", name);
        synchronized (this) {
            if (screenName != null) {
                hit.put(HitBuilders.SCREEN_NAME, screenName);
            }
            if (params != null) {
                hit.putAll(params);
            }
            hits.add(Collections.unmodifiableMap(hit));
        }
        Log.i(TAG, "hit " + hit);
    }

    /**
     * The hits sent so far, oldest first.
     */
    public synchronized List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(new ArrayList<Map<String, String>>(hits));
    }
}
