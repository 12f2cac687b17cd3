/*
 * Offers a trial with start and cancel buttons, and sends the choice to the hosting activity as a
 * ConversionListener. onAttach takes the listener from the activity. onCreateDialog builds the
 * styled view and marks the trial as communicated on the Parse installation, and the button
 * listeners call the listener and then dismiss.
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
import com.belnovan.android.callback.ConversionListener;
import com.belnovan.android.util.FontProvider;
import com.parse.ParseInstallation;

import java.util.Date;

public class TrialDialog extends DialogFragment {

    /**
     * Set in onAttach, which runs before onCreateDialog, so the button listeners always find it
     * set.
     */
    ConversionListener callback;

    private AlertDialog.Builder builder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ConversionListener fails here with a message naming the
        // activity, instead of later on a button press.
        try {
            this.callback = (ConversionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ConversionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LinearLayout dialogView = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_trial, null);

        TextView taste1 = (TextView) dialogView.findViewById(R.id.taste_1);
        taste1.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(
                getActivity().getAssets()));

        TextView taste2 = (TextView) dialogView.findViewById(R.id.taste_2);
        taste2.setTypeface(FontProvider.getInstance().getRobotoMedium(
                getActivity().getAssets()));

        Button ok = (Button) dialogView.findViewById(R.id.action_trial);
        ok.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(
                getActivity().getAssets()));
        ok.setOnClickListener(new TrialDialogStartListener(this));

        Button cancel = (Button) dialogView.findViewById(R.id.action_cancel);
        cancel.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(
                getActivity().getAssets()));
        cancel.setOnClickListener(new TrialDialogCancelListener(this));

        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        builder.setView(dialogView);

        // Marked when the dialog is built, not when the user answers, so closing it without a
        // choice still counts. Each recreation marks it again with a new timestamp.
        saveCommunicated("isCommunicatedTrial");

        return builder.create();
    }

    /**
     * Marks an offer as communicated on the installation, so MainConfigCallback waits before
     * showing it again.
     */
    static void saveCommunicated(String flag) {
        // Both fields are written on the current installation and saved in the background. This
        // returns before the save finishes and does not look at its outcome.
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put(flag, true);
        installation.put("lastCommunicationAt", new Date());
        installation.saveInBackground();
    }
}
