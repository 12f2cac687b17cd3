/*
 * Handles the three outcomes of the rate dialog, and each one first records that the dialog was
 * shown. Accepting opens the app's store page and then a share dialog. Deferring and cancelling
 * both open a support request with the work-to-improve message instead.
 */
package com.belnovan.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.belnovan.android.activity.R;
import com.belnovan.android.dialog.RateDialogCallback;
import com.belnovan.android.dialog.ShareDialog;
import com.belnovan.android.util.AppPreferences;
import com.support.sdk.SupportClient;
import com.support.sdk.SupportLauncher;

class MainRateDialogListener implements RateDialogCallback {
    final MainActivity activity;

    MainRateDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onRateAccepted() {
        AppPreferences.markRateDialogShown(activity);
        // The store URI is built from the running package name, so it targets the package the app
        // is installed as.
        final Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());

        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can open the market URI, the exception is swallowed and the share dialog is
        // still shown.
        try {
            activity.startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
        }

        ShareDialog share = new ShareDialog();
        share.show(activity.getSupportFragmentManager(), "DIALOG_SHARE");
    }

    @Override
    public void onRateDeferred() {
        AppPreferences.markRateDialogShown(activity);

        SupportLauncher.launch(
                SupportClient.getInstance(activity.getApplicationContext()).createRequest(
                        activity.getString(R.string.work_to_improve)),
                activity);
    }

    @Override
    public void onRateCancelled() {
        AppPreferences.markRateDialogShown(activity);

        SupportLauncher.launch(
                SupportClient.getInstance(activity.getApplicationContext()).createRequest(
                        activity.getString(R.string.work_to_improve)),
                activity);
    }
}
