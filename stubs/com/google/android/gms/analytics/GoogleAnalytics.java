// Stand-in for Google Play services analytics (not served here): hands out trackers that record and log hits.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One instance per application; it creates the trackers.
 */
public final class GoogleAnalytics {

    private static final Map<Context, GoogleAnalytics> INSTANCES = new WeakHashMap<Context, GoogleAnalytics>();

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            GoogleAnalytics analytics = INSTANCES.get(appContext);
            if (analytics == null) {
                analytics = new GoogleAnalytics(appContext);
                INSTANCES.put(appContext, analytics);
            }
            return analytics;
        }
    }

    /**
     * A new tracker for the given tracker configuration resource. The resource is not read; its
     * name only labels the tracker's hits.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(trackerName(configResId));
    }

    private String trackerName(int configResId) {
        try {
            return context.getResources().getResourceEntryName(configResId);
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(configResId);
        }
    }
}
