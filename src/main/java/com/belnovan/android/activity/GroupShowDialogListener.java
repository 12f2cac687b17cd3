/*
 * Shows the group activity's options dialog again when a button of another dialog is clicked.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class GroupShowDialogListener implements DialogInterface.OnClickListener {

	final GroupActivity groupActivity;

	GroupShowDialogListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		groupActivity.optionsDialog.show();
	}

}
