/*
 * Handles the end of a Parse save for PremiumActivity. The loading indicator is hidden first in
 * both cases. An error's message then goes to a short toast, while success resets the app's
 * premium state and replaces the screen with CongratsActivity.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.belnovan.android.FinancasApplication;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Finishes the premium upgrade once the save succeeds; a failed save only shows its error.
 */
class PremiumSaveCallback implements SaveCallback{

    final PremiumActivity activity;

    PremiumSaveCallback(PremiumActivity activity){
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

        Intent intent = new Intent(activity, CongratsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
