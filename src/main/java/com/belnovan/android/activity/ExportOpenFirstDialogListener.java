package com.belnovan.android.activity;

import android.view.View;

/**
 * Opens the activity's managed dialog with id 0.
 */
class ExportOpenFirstDialogListener implements View.OnClickListener {

	final ExportActivity exportActivity;

	ExportOpenFirstDialogListener(final ExportActivity activity) {
		exportActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		exportActivity.showDialog(0);
	}

}
