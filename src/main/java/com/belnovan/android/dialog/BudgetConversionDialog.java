/*
 * Builds a premium prompt from dialog_conversion_budget and places it in an AlertDialog with the
 * AppCompat light theme. The title, subtitle and OK button get Roboto typefaces, and the cancel
 * button gets the thin Roboto face. The work happens in lifecycle order: onAttach keeps the host
 * as PremiumListener, then onCreateDialog attaches BudgetConversionOkListener and
 * BudgetConversionCancelListener to the buttons and logs budget_dialog_conversion. OK reports the
 * fragment tag to the host, logs want_premium and dismisses, while cancel just dismisses.
 */
package com.belnovan.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.listener.PremiumListener;
import com.belnovan.android.util.FontProvider;

public class BudgetConversionDialog extends android.support.v4.app.DialogFragment
{

	private AlertDialog.Builder	builder;
	/**
	 * Set in onAttach and used by BudgetConversionOkListener. The host activity must implement
	 * PremiumListener.
	 */
	PremiumListener				callback;
	com.mixpanel.android.mpmetrics.MixpanelAPI tracker;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The cast error is rethrown with the activity named, so a host lacking PremiumListener
		// fails as soon as it attaches.
		try
		{
			callback = (PremiumListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement PremiumListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The parent is null because the builder, not a view group, takes this view.
		LinearLayout dialogLayout = (LinearLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.dialog_conversion_budget,
						null);

		((TextView) dialogLayout.findViewById(R.id.title))
				.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(
						getActivity().getAssets()));
		((TextView) dialogLayout.findViewById(R.id.subtitle))
				.setTypeface(FontProvider.getInstance().getRobotoMedium(
								getActivity().getAssets()));
		((Button) dialogLayout.findViewById(R.id.action_ok))
				.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(
								getActivity().getAssets()));
		((Button) dialogLayout.findViewById(R.id.action_ok))
				.setOnClickListener(new BudgetConversionOkListener(this));
		((Button) dialogLayout.findViewById(R.id.action_cancel))
				.setTypeface(FontProvider.getInstance().getRobotoThin(
								getActivity().getAssets()));
		((Button) dialogLayout.findViewById(R.id.action_cancel))
				.setOnClickListener(new BudgetConversionCancelListener(this));

		// Wrapping the activity in a ContextThemeWrapper themes the dialog's widgets with
		// AppCompat light.
		builder = new AlertDialog.Builder(new ContextThemeWrapper(
				getActivity(), R.style.Theme_AppCompat_Light));

		builder.setView(dialogLayout);
		
		// Assigned before the dialog is returned, so BudgetConversionOkListener always finds a tracker.
		tracker = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(this
				.getActivity().getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
		tracker.track( "budget_dialog_conversion", null );

		// Each call to onCreateDialog, including one after the fragment is recreated, builds a
		// fresh dialog with new views and listeners.
		return builder.create();
	}

}
