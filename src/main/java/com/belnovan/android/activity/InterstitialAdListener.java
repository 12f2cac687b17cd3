/*
 * Ad listener that acts once the interstitial has loaded. It stamps lastAdsAt with the current
 * time on the installation and saves it in the background. Then it shows the ad held by the
 * transaction activity.
 */
package com.belnovan.android.activity;

import com.google.android.gms.ads.AdListener;
import com.parse.ParseInstallation;

import java.util.Date;

class InterstitialAdListener extends AdListener
{
    final ConfigFetchCallback configCallback;

    final ParseInstallation installation;


    InterstitialAdListener(ConfigFetchCallback configCallback, ParseInstallation installation)
    {
        super();
        this.configCallback = configCallback;
        this.installation = installation;
    }

    @Override
    public void onAdLoaded()
    {

        // if current installation is not null updates lastAds date
        if (this.installation != null) {
            // The date is stored when the ad loads, before it is shown. ConfigFetchCallback uses
            // this date to space out later ads.
            this.installation.put("lastAdsAt", new Date());
            this.installation.saveInBackground();
        }
        // shows the interstitial
        this.configCallback.activity.interstitialAd.show();
    }

    @Override
    public void onAdClosed()
    {
    }
}
