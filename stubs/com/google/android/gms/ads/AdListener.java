// Stand-in for Google Mobile Ads (not served here): told when an ad has loaded and when it was closed.
package com.google.android.gms.ads;

/**
 * Ad events, delivered on the main looper. Both do nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
