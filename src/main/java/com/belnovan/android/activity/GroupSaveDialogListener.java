package com.belnovan.android.activity;

import android.content.DialogInterface;

/**
 * Moves on to the delete confirmation dialog.
 */
class GroupSaveDialogListener implements DialogInterface.OnClickListener {

	final GroupActivity groupActivity;

	GroupSaveDialogListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		groupActivity.showDeleteConfirmDialog();
	}

}
