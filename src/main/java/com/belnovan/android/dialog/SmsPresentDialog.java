/*
 * Shows a one-button SMS notice, styled with FontProvider fonts and the AppCompat light theme.
 * Creating it records an sms_dialog_communication event. The OK listener stores the
 * acknowledgement in AppPreferences, tracks want_communication on the same Mixpanel instance and
 * dismisses.
 */
package com.belnovan.android.dialog;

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

public class SmsPresentDialog extends DialogFragment {

    /**
     * Set in onCreateDialog and read by the OK listener, which can only fire after the dialog
     * exists.
     */
    MixpanelAPI mixpanel;

    private AlertDialog.Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LinearLayout dialogView = (LinearLayout) getActivity()
                .getLayoutInflater()
                .inflate(R.layout.dialog_sms_present, null);

        TextView msg1 = (TextView) dialogView.findViewById(R.id.msg_1);
        msg1.setTypeface(FontProvider.getInstance()
                .getRobotoCondensedBold(getActivity().getAssets()));

        TextView msg2 = (TextView) dialogView.findViewById(R.id.msg_2);
        msg2.setTypeface(FontProvider.getInstance().getRobotoMedium(getActivity().getAssets()));

        Button ok = (Button) dialogView.findViewById(R.id.action_ok);
        ok.setTypeface(FontProvider.getInstance().getRobotoThin(getActivity().getAssets()));
        ok.setOnClickListener(new SmsPresentOkListener(this));

        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        builder.setView(dialogView);

        // Tracked on each creation, including recreation, rather than once per user.
        mixpanel = MixpanelAPI.getInstance(getActivity()
                .getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.track("sms_dialog_communication", (JSONObject) null);

        return builder.create();
    }
}
