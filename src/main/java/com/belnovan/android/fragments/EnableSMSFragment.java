package com.belnovan.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.AppPreferences;

/**
 * Shown on the pending SMS screen while SMS reading is off; OK turns it on and hides the card.
 */
public class EnableSMSFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enable_sms, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    void actionOk() {
        // The preference is written first; hiding the card below only affects this view.
        AppPreferences.setWantSms(getActivity(), true);
        getView().setVisibility(View.GONE);
    }
}
