/*
 * Builds a one-button AlertDialog from an inflated layout. The title and subtitle get Roboto faces
 * from FontProvider, the subtitle's format string receives the "promo" argument, and OK only
 * dismisses. Unlike the half-price offer, it records nothing and opens nothing.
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
 * Tells that the promo of a link is no longer open. Argument "promo": the PromoType's name.
 */
public class PromoBrokenDialog extends DialogFragment {

    private AlertDialog.Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LinearLayout dialogView = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_promo_broken, null);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(getActivity().getAssets()));

        TextView subtitle = (TextView) dialogView.findViewById(R.id.subtitle);
        subtitle.setTypeface(FontProvider.getInstance().getRobotoMedium(getActivity().getAssets()));
        // getArguments() must be non-null here, so the dialog has to be created with an arguments
        // bundle.
        subtitle.setText(getString(R.string.promo_broken_desc, getArguments().getString("promo")));

        Button ok = (Button) dialogView.findViewById(R.id.action_ok);
        ok.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        ok.setOnClickListener(new DismissDialogListener(this));

        // Same light AppCompat wrapper as the half-price dialog, so the look does not follow the
        // host's theme.
        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        builder.setView(dialogView);

        return builder.create();
    }
}
