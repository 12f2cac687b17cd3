/*
 * Opens the new-group screen through the group activity when the add view is clicked.
 */
package com.belnovan.android.activity;

import android.view.View;

class GroupAddClickListener implements View.OnClickListener {

	final GroupActivity groupActivity;

	GroupAddClickListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		groupActivity.openNewGroup();
	}

}
