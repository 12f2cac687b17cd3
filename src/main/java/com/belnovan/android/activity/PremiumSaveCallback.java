package com.belnovan.android.activity;

import android.content.Intent;

import com.belnovan.android.FinancasApplication;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Finishes the premium upgrade once the save completes.
 */
class PremiumSaveCallback implements SaveCallback{

    final PremiumActivity activity;

    PremiumSaveCallback(PremiumActivity activity){
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        // The error is not checked, so failed saves also reset premium and open the congrats
        // screen.
        activity.loading.dismiss();
        FinancasApplication.getApp(activity).resetPremium();

        Intent intent = new Intent(activity, CongratsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
