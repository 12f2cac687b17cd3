/*
 * Picks a marketing communication after the remote Parse config loads, with at most one dialog
 * shown directly per call. A configured promoAlert id takes precedence: it is fetched in the
 * background and passed to PromoGetCallback. Otherwise, unless something was shown in the last 24
 * hours, it tries the Black Friday flag, then the trial offer, then the half price offer, each
 * timed from the given date. The one that applies shows a dialog and sends an analytics view
 * event. When none applies, the installation's trial or half flag is reset once its repeat period
 * after the last communication has passed.
 */
package com.belnovan.android.activity;

import android.util.Log;

import com.belnovan.android.AnalyticsAction;
import com.belnovan.android.AnalyticsCategory;
import com.belnovan.android.dialog.BlackFridayDialog;
import com.belnovan.android.dialog.HalfPriceOfferDialog;
import com.belnovan.android.dialog.TrialDialog;
import com.belnovan.android.util.DateFormatter;
import com.belnovan.android.util.PromoUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseQuery;

import java.util.Calendar;
import java.util.Date;

class MainConfigCallback implements ConfigCallback {
    final MainActivity activity;
    final ParseInstallation installation;
    final Date date;

    MainConfigCallback(MainActivity activity,
                       ParseInstallation installation,
                       Date date) {
        this.activity = activity;
        this.installation = installation;
        this.date = date;
    }

    @Override
    public void done(ParseConfig config, ParseException e) {
        // A config error, a null installation or a null fragment manager each mean nothing is
        // shown or reset.
        if (e == null) {
            if (installation != null) {
                if (activity.fragmentManager != null) {
                    // The promo path does not check the 24 hour window here, because
                    // PromoGetCallback checks it before showing.
                    if (config.getString("promoAlert") != null) {
                        Log.d("promo", "Promo On: " + config.getString("promoAlert"));

                        ParseQuery query = ParseQuery.getQuery("PromoAlert");

                        query.getInBackground(config.getString("promoAlert"), new PromoGetCallback(this));

                    } else if (!isCommunicatedToday()) {
                        // When this flag is set, Black Friday takes priority over both the trial
                        // and the half price offers.
                        if (config.getBoolean("isBlackFriday")) {
                            BlackFridayDialog blackFridayDialog = new BlackFridayDialog();
                            blackFridayDialog.show(activity.fragmentManager, "DIALOG_BLACK_FRIDAY");
                            activity.tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory(AnalyticsCategory.COMMUNICATION.getValue())
                                    .setAction(AnalyticsAction.VIEW.getValue())
                                    .setLabel("BlackFriday")
                                    .build());
                        } else {
                            // The trial shows when the date plus daysToOfferTrial lies before now
                            // and the installation is not flagged isCommunicatedTrial. For
                            // example, a date on the 1st with 7 days gives the 8th, so the trial
                            // shows from then on.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            calendar.add(Calendar.DAY_OF_MONTH,
                                    config.getInt("daysToOfferTrial"));

                            if (PromoUtils.isBeforeNow(calendar) && !installation.getBoolean(
                                    "isCommunicatedTrial")) {
                                TrialDialog trialDialog = new TrialDialog();
                                trialDialog.show(activity.fragmentManager, "DIALOG_TRIAL");
                                activity.tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory(AnalyticsCategory.COMMUNICATION.getValue())
                                        .setAction(AnalyticsAction.VIEW.getValue())
                                        .setLabel("Trial")
                                        .build());
                            } else {

                                // Half price is considered only when the trial is not shown. It
                                // uses the same rule with daysToHalfOff and isCommunicatedHalf.
                                Calendar halfCalendar = Calendar.getInstance();
                                halfCalendar.setTime(date);
                                halfCalendar.add(Calendar.DAY_OF_MONTH,
                                        config.getInt("daysToHalfOff"));

                                if (PromoUtils.isBeforeNow(halfCalendar) && !installation
                                        .getBoolean("isCommunicatedHalf")) {
                                    HalfPriceOfferDialog halfDialog = new HalfPriceOfferDialog();
                                    halfDialog.show(activity.fragmentManager, "DIALOG_HALF");
                                    activity.tracker.send(new HitBuilders.EventBuilder()
                                            .setCategory(
                                                    AnalyticsCategory.COMMUNICATION.getValue())
                                            .setAction(AnalyticsAction.VIEW.getValue())
                                            .setLabel("Half")
                                            .build());
                                } else if (installation.getDate("lastCommunicationAt") != null) {
                                    // Reset the "communicated" flags once their waiting period has passed
                                    Calendar c = Calendar.getInstance();
                                    // The half flag is checked only when the trial period has not
                                    // passed, so at most one flag is cleared per call. For
                                    // example, a last communication on the 1st with
                                    // daysToOfferTrialAgain of 30 clears the trial flag from the
                                    // 31st.
                                    c.setTime(installation.getDate("lastCommunicationAt"));
                                    c.add(Calendar.DAY_OF_MONTH, config.getInt(
                                            "daysToOfferTrialAgain"));
                                    if (PromoUtils.isBeforeNow(c)) {
                                        installation.put("isCommunicatedTrial",
                                                false);
                                        // The cleared flag is saved in the background, and this
                                        // call shows nothing further.
                                        installation.saveInBackground();
                                    } else {
                                        Calendar halfAgain = Calendar.getInstance();
                                        halfAgain.setTime(installation
                                                .getDate("lastCommunicationAt"));
                                        halfAgain.add(
                                                Calendar.DAY_OF_MONTH,
                                                config.getInt("daysToHalfOffAgain")
                                                );

                                        if (PromoUtils.isBeforeNow(halfAgain)) {
                                            installation.put("isCommunicatedHalf",
                                                    false);
                                            installation.saveInBackground();
                                        }

                                    }

                                }
                            }

                        }

                    }
                }

            }
        }

    }

    /**
     * Returns true when less than 24 hours have passed since lastCommunicationAt, and false when
     * that date is missing. For example, a last communication at 9:00 on the 1st keeps it true
     * until 9:00 on the 2nd. PromoGetCallback also uses it.
     */
    final boolean isCommunicatedToday() {
        if (installation.getDate("lastCommunicationAt") != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(installation.getDate("lastCommunicationAt"));
            c.add(Calendar.HOUR_OF_DAY, 24);

            Calendar now = Calendar.getInstance();

            if (now.before(c)) {
                Log.d("promo",
                        "Already Today: " + DateFormatter.formatLongDate(c));

                return true;
            }
        }

        return false;
    }

}
