/*
 * Asks the user to rate, offering accept, defer and cancel buttons. Each button is reported to the
 * RateDialogCallback before the dialog closes. onCreateDialog inflates the layout, applies fonts,
 * wires the three listeners and creates the Mixpanel instance they read, then records an
 * impression event. Only the accept path sends a second event.
 */
package com.belnovan.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.FontProvider;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

public class RateDialog extends DialogFragment {

    /**
     * Read by the three button listeners with no null check. setCallback must be called before the
     * user can press a button, and again on a dialog restored after a recreation.
     */
    RateDialogCallback callback;
    /**
     * Set in onCreateDialog, before any button exists to be pressed, so the accept listener reads
     * it without a check.
     */
    MixpanelAPI mixpanel;

    private AlertDialog.Builder builder;

    public void setCallback(RateDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Only forwards to the superclass. The callback comes from setCallback, not from the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LinearLayout dialogView = (LinearLayout) getActivity()
                .getLayoutInflater()
                .inflate(R.layout.dialog_rate, null);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(
                getActivity().getAssets()));

        TextView subtitle = (TextView) dialogView
                .findViewById(R.id.subtitle);
        subtitle.setTypeface(FontProvider.getInstance().getRobotoMedium(getActivity().getAssets()));

        Button ok = (Button) dialogView.findViewById(R.id.action_ok);
        ok.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        // There is one listener per callback method: accept here, then defer and cancel below.
        ok.setOnClickListener(new RateDialogAcceptListener(this));

        Button nothing = (Button) dialogView.findViewById(R.id.action_nothing);
        nothing.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        nothing.setOnClickListener(new RateDialogDeferListener(this));

        Button cancel = (Button) dialogView.findViewById(R.id.action_cancel);
        cancel.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        cancel.setOnClickListener(new RateDialogCancelListener(this));

        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        builder.setView(dialogView);

        // The impression is tracked each time the dialog is created, including when the fragment
        // is recreated, so it counts creations, not users asked.
        mixpanel = MixpanelAPI.getInstance(getActivity()
						.getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.track("rate_dialog_conversion", (JSONObject) null);

        return builder.create();
    }
}
