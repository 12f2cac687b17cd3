package com.belnovan.android.activity;

import android.content.Intent;

import com.belnovan.android.FinancasApplication;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * After the save, resets the premium state, opens the congrats screen and closes this one.
 */
class CongratsSaveCallback implements SaveCallback {
    final AchievementsActivity activity;

    CongratsSaveCallback(AchievementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        activity.loading.hide();
        FinancasApplication.getApp(activity).resetPremium();
        activity.startActivity(new Intent(activity, CongratsActivity.class));
        activity.finish();
    }
}
