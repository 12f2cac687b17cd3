package com.belnovan.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.belnovan.android.FinancasApplication;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * After a successful save, resets the premium state, opens the congrats screen and closes this
 * one. A failed save only shows its error.
 */
class CongratsSaveCallback implements SaveCallback {
    final AchievementsActivity activity;

    CongratsSaveCallback(AchievementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        activity.loading.hide();
        if (e != null) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        FinancasApplication.getApp(activity).resetPremium();
        activity.startActivity(new Intent(activity, CongratsActivity.class));
        activity.finish();
    }
}
