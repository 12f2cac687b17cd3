/*
 * On confirm, moves the selected group's transactions into the group rowId, then deletes the
 * selected group and reloads the list.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class GroupMoveDialogListener implements DialogInterface.OnClickListener {

	final GroupActivity groupActivity;

	final long rowId;

	GroupMoveDialogListener(final GroupActivity activity, final long id) {
		groupActivity = activity;
		rowId = id;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// Transactions are reassigned before the group is deleted. Both calls read the selected
		// position again, so it must not change in between.
		groupActivity.transactionHelper.updateGroupId(
				groupActivity.groupAdapter.getItemId(groupActivity.groupAdapter.getSelectedPosition()), rowId);
		groupActivity.groupHelper.deleteById(groupActivity.groupAdapter.getItemId(groupActivity.groupAdapter.getSelectedPosition()));
		// refresh the list of groups (self).
		groupActivity.loadGroups();
	}

}
