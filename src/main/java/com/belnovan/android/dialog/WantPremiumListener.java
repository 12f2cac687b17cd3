package com.belnovan.android.dialog;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.belnovan.android.activity.PremiumActivity;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

/**
 * OK of the offer dialogs (promo, Black Friday, half price): records the event, opens the plans at
 * the offer's price and closes the dialog.
 */
class WantPremiumListener implements View.OnClickListener {
    final DialogFragment dialog;

    WantPremiumListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The event is sent with no properties, before the plans open.
        MixpanelAPI.getInstance(dialog.getActivity().getApplicationContext(), "YOUR_MIXPANEL_TOKEN")
                .track("want_premium", (JSONObject) null);
        dialog.startActivity(new Intent(dialog.getActivity(), PremiumActivity.class).putExtra("isCommunicatedHalf", true));
        // Dismissed only after the intent is started, so getActivity() is still available to build
        // it.
        dialog.dismiss();
    }
}
