/*
 * Cancels the group activity's options dialog when the view is clicked; the clicked view itself is
 * not read.
 */
package com.belnovan.android.activity;

import android.view.View;

class GroupCancelClickListener implements View.OnClickListener {

	final GroupActivity groupActivity;

	GroupCancelClickListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		// cancel the dialog.
		groupActivity.optionsDialog.cancel();
	}

}
