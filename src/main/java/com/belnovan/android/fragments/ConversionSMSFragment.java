/*
 * Inflates the upsell card and lets ButterKnife attach both button handlers. The handlers are
 * package-private so the injector's listeners in the same package can call them.
 */
package com.belnovan.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belnovan.android.activity.PremiumActivity;
import com.belnovan.android.activity.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

/**
 * The free plan's SMS upsell on the pending SMS screen: OK opens the premium plans, cancel hides
 * the card.
 */
public class ConversionSMSFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversion_sms, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Records the same "want_premium" Mixpanel event as the offer dialogs, but starts
     * PremiumActivity with no extra.
     */
    void onOk() {
        MixpanelAPI.getInstance(getActivity().getApplicationContext(), "YOUR_MIXPANEL_TOKEN")
                .track("want_premium", (JSONObject) null);
        startActivity(new Intent(getActivity(), PremiumActivity.class));
    }

    void onCancel() {
        // Only the fragment's root view is hidden; the fragment stays attached, and a re-inflated
        // view starts visible again.
        getView().setVisibility(View.GONE);
    }
}
