/*
 * Answers the dialog button by asking the group activity to show its delete confirmation dialog,
 * without deleting anything directly.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class GroupDeleteAllDialogListener implements DialogInterface.OnClickListener {

	final GroupActivity groupActivity;

	GroupDeleteAllDialogListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		groupActivity.showDeleteConfirmDialog();
	}

}
