// Stand-in for Google Mobile Ads (not served here): an interstitial that loads without a network and is "shown" in the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad. loadAd completes on the main looper with onAdLoaded; show() logs the ad as
 * shown and then reports onAdClosed on the main looper. A loaded ad can be shown once.
 */
public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads the ad; the ad unit id must be set first.
     */
    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit id must be set before loadAd is called.");
        }
        Log.d(TAG, "loading " + adUnitId + " for " + context.getClass().getSimpleName()
                + (request != null ? ", test devices " + request.getTestDevices() : ""));
        // Loading always succeeds without a network here, while Google Mobile Ads can fail to load
        // an ad.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                Log.d(TAG, "loaded " + adUnitId);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Shows a loaded ad; when none is loaded it only logs.
     */
    public void show() {
        if (!loaded) {
            Log.w(TAG, "show() called before " + adUnitId + " was loaded; nothing shown");
            return;
        }
        loaded = false;
        Log.i(TAG, "showing interstitial " + adUnitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "closed " + adUnitId);
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
