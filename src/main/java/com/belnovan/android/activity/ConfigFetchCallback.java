/*
 * Decides, once the remote Parse config arrives, whether to load an interstitial ad for the
 * transaction screen. Ads start daysToAds days (default 35) after the installation was created,
 * and then recur daysAdsInterval days (default 3) after lastAdsAt. When PromoUtils.isBeforeNow
 * accepts both dates, an interstitial is created on the activity and loaded.
 * InterstitialAdListener then shows it and stamps lastAdsAt.
 */
package com.belnovan.android.activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.belnovan.android.util.PromoUtils;

import java.util.Calendar;

class ConfigFetchCallback implements ConfigCallback
{
    final TransactionActivity activity;

    ConfigFetchCallback(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void done(ParseConfig config, ParseException e)
    {

        // A failed config fetch, a missing installation or one without a creation date loads no
        // ad.
        if (e == null) {
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();

            if (installation != null && installation.getCreatedAt() != null) {

                // regra para exibição de anúncios
                Calendar startAds = Calendar.getInstance();
                startAds.setTime(installation.getCreatedAt());
                // Example: with the default of 35 days, an installation created on the 1st of a
                // 31-day month gets a start date of the 5th of the following month.
                startAds.add(Calendar.DATE, config.getInt("daysToAds", 35));
                Calendar lastAds = Calendar.getInstance();
                if (installation.getDate("lastAdsAt") != null) {
                    lastAds.setTime(installation.getDate("lastAdsAt"));
                }
                // With no stored lastAdsAt, lastAds stays at the current time and the clone gets
                // no interval, so nextAds is the current time. With a stored date of the 10th and
                // the default 3, nextAds is the 13th.
                Calendar nextAds = (Calendar) lastAds.clone();
                if (installation.getDate("lastAdsAt") != null) {
                    nextAds.add(Calendar.DATE, config.getInt("daysAdsInterval", 3));
                }

                // verifica se já passouo tempo suficiente para usar um anúncio
                if (PromoUtils.isBeforeNow(startAds) && PromoUtils.isBeforeNow(nextAds)) {
                    // The ad is kept on the activity so the listener can show it once it has
                    // loaded.
                    this.activity.interstitialAd = new InterstitialAd(this.activity);
                    this.activity.interstitialAd.setAdUnitId(
                        this.activity.getString(R.string.interstitial_ad_unit_id));

                    // seta parâmetros da requisição do anuncio
                    AdRequest.Builder adRequestbuilder = new AdRequest.Builder();

                    // for testing in emulator
                    adRequestbuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

                    // seta as configurações de inciado e finalizado
                    this.activity.interstitialAd.setAdListener(new InterstitialAdListener(this, installation));
                    this.activity.interstitialAd.loadAd(adRequestbuilder.build());
                }
            }
        }
    }
}
