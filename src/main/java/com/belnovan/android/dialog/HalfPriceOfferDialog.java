/*
 * Builds the half-price offer as an AlertDialog around an inflated layout. Each text and button
 * gets its Roboto face from FontProvider. OK goes to WantPremiumListener, which records the event,
 * opens PremiumActivity with "isCommunicatedHalf" set and dismisses; cancel goes to
 * DismissDialogListener. Building the dialog also marks the offer as communicated.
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

/**
 * Half-price offer ("DIALOG_HALF") built from dialog_push_half. Unlike PushHalfDialog, cancel
 * leaves the host open.
 */
public class HalfPriceOfferDialog extends DialogFragment {

    private AlertDialog.Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with a null root because the AlertDialog becomes the view's parent through
        // setView.
        LinearLayout dialogView = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_push_half, null);

        TextView half1 = (TextView) dialogView.findViewById(R.id.half_1);
        half1.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(getActivity().getAssets()));

        TextView half2 = (TextView) dialogView.findViewById(R.id.half_2);
        half2.setTypeface(FontProvider.getInstance().getRobotoMedium(getActivity().getAssets()));

        Button ok = (Button) dialogView.findViewById(R.id.action_half);
        ok.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        ok.setOnClickListener(new WantPremiumListener(this));

        Button cancel = (Button) dialogView.findViewById(R.id.action_cancel);
        cancel.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        cancel.setOnClickListener(new DismissDialogListener(this));

        // The theme wrapper gives the dialog AppCompat light styling, whatever theme the host
        // activity uses.
        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        builder.setView(dialogView);

        // Runs each time the dialog is built, before the user taps anything, so the offer counts
        // as communicated even if it is cancelled.
        TrialDialog.saveCommunicated("isCommunicatedHalf");

        return builder.create();
    }
}
