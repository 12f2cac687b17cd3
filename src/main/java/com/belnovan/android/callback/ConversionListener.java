package com.belnovan.android.callback;

/**
 * Host of TrialDialog: receives the user's answer to the trial offer.
 */
public interface ConversionListener {

    void onStartTrial();

    void onCancelTrial();
}
