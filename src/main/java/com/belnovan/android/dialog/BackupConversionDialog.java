/*
 * Shows a dialog from the dialog_conversion_backup layout whose OK button asks the host activity
 * for premium. The title, subtitle and both buttons get Roboto typefaces, and the layout is
 * wrapped in an AlertDialog. Calls must come in lifecycle order: onAttach stores the host as
 * PremiumListener, then onCreateDialog wires the button listeners, creates the Mixpanel tracker
 * and logs backup_dialog_conversion. Both fields are package-visible so BackupConversionOkListener
 * can call the host, log want_premium and dismiss, while BackupConversionCancelListener only
 * dismisses.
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

public class BackupConversionDialog extends android.support.v4.app.DialogFragment
{

	private AlertDialog.Builder	builder;
	/**
	 * Set in onAttach and read by BackupConversionOkListener, so the host activity must implement
	 * PremiumListener.
	 */
	PremiumListener callback;
	com.mixpanel.android.mpmetrics.MixpanelAPI tracker;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach( activity );
		// A failed cast is rethrown with the activity named, so a host without PremiumListener
		// fails at attach time, before any button can be pressed.
		try {
            callback = (PremiumListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PremiumListener");
        }
	}
	 
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The parent is null because the view goes to the builder below rather than into a
		// container, and every findViewById that follows relies on these ids being in this layout.
		LinearLayout dialogLayout = (LinearLayout) getActivity()
				.getLayoutInflater().inflate(
						R.layout.dialog_conversion_backup, null );

		((TextView) dialogLayout.findViewById( R.id.title )).setTypeface( FontProvider.getInstance().getRobotoCondensedBold(getActivity().getAssets()));
		((TextView) dialogLayout.findViewById( R.id.subtitle )).setTypeface( FontProvider.getInstance().getRobotoMedium(getActivity().getAssets()));
		((Button) dialogLayout.findViewById( R.id.action_ok )).setTypeface( FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
		((Button) dialogLayout.findViewById( R.id.action_ok )).setOnClickListener(new BackupConversionOkListener(this));
		((Button) dialogLayout.findViewById( R.id.action_cancel )).setTypeface( FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
		((Button) dialogLayout.findViewById( R.id.action_cancel )).setOnClickListener( new BackupConversionCancelListener(this));
		
		// The ContextThemeWrapper applies the AppCompat light theme to the context the dialog is
		// built from.
		builder = new AlertDialog.Builder( new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light)
				);
		
		builder.setView( dialogLayout );
		
		// The tracker comes from the application context and is assigned before the dialog is
		// returned, because the OK listener dereferences it.
		tracker = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(this.getActivity().getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
		tracker.track( "backup_dialog_conversion", null );
		
		return builder.create();
	}

}
