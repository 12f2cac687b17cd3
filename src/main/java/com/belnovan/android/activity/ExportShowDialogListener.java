package com.belnovan.android.activity;

import android.view.View;

/**
 * Shows the activity's accounts alert when the view is clicked.
 */
class ExportShowDialogListener implements View.OnClickListener {

	final ExportActivity exportActivity;

	ExportShowDialogListener(final ExportActivity activity) {
		exportActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		exportActivity.accountsAlert.show();
	}

}
