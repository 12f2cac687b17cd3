/*
 * Shows a share prompt with a styled title, subtitle and two buttons, themed as AppCompat light.
 * OK records a conversion event, calls ShareHelper.share with the host activity and dismisses,
 * while Cancel only dismisses. Creating the dialog records a dialog_share event on the Mixpanel
 * instance that the OK listener reuses.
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

public class ShareDialog extends DialogFragment {

    /**
     * Assigned in onCreateDialog, before either button can be pressed, and read directly by the OK
     * listener.
     */
    MixpanelAPI mixpanel;

    private AlertDialog.Builder builder;

    /**
     * Only calls the superclass; no callback is taken from the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LinearLayout dialogView = (LinearLayout) getActivity()
                .getLayoutInflater().inflate(R.layout.dialog_share, null);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(getActivity().getAssets()));
        TextView subtitle = (TextView) dialogView.findViewById(R.id.subtitle);
        subtitle.setTypeface(FontProvider.getInstance().getRobotoMedium(getActivity().getAssets()));

        Button ok = (Button) dialogView.findViewById(R.id.action_ok);
        ok.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        ok.setOnClickListener(new ShareDialogOkListener(this));

        Button cancel = (Button) dialogView.findViewById(R.id.action_cancel);
        cancel.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        cancel.setOnClickListener(new ShareDialogCancelListener(this));

        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        builder.setView(dialogView);

        // Tracked on every creation, so a recreated fragment records the event again.
        mixpanel = MixpanelAPI.getInstance(getActivity()
                .getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.track("dialog_share", (JSONObject) null);

        return builder.create();
    }
}
