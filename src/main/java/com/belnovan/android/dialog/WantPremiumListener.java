package com.belnovan.android.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

/**
 * OK of the offer dialogs (promo, Black Friday, half price): records the event and closes the
 * dialog. It does not open PremiumActivity yet.
 */
class WantPremiumListener implements View.OnClickListener {
    final DialogFragment dialog;

    WantPremiumListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        MixpanelAPI.getInstance(dialog.getActivity().getApplicationContext(), "YOUR_MIXPANEL_TOKEN")
                .track("want_premium", (JSONObject) null);
        dialog.dismiss();
    }
}
