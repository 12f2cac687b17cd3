/*
 * Hides the options dialog and opens the move dialog, passing the id of the item selected in the
 * dialog's group spinner as the target.
 */
package com.belnovan.android.activity;

import android.view.View;

class GroupMoveTargetClickListener implements View.OnClickListener {

	final GroupActivity groupActivity;

	GroupMoveTargetClickListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		// hide the dialog.
		groupActivity.optionsDialog.hide();
		groupActivity.showMoveDialog(groupActivity.optionsDialog.groupSpinner.getSelectedItemId());
	}

}
