package com.belnovan.android.activity;

import android.content.DialogInterface;

/**
 * Deletes the selected group and then its transactions, and reloads the list.
 */
class GroupDeleteConfirmListener implements DialogInterface.OnClickListener {

	final GroupActivity groupActivity;

	GroupDeleteConfirmListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// Here we actually delete the group because the user confirmed
		// that they want to delete it.
		groupActivity.groupHelper.deleteById(groupActivity.groupAdapter.getItemId(groupActivity.groupAdapter.getSelectedPosition()));
		// The id is read again from the selected position, which is not changed by the group
		// delete.
		groupActivity.transactionHelper.deleteByGroup(groupActivity.groupAdapter.getItemId(groupActivity.groupAdapter.getSelectedPosition()));
		// refresh the list of groups (self).
		groupActivity.loadGroups();
		groupActivity.groupAdapter.notifyDataSetChanged();
	}

}
