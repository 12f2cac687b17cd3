/*
 * Opens the edit screen for a tapped group, turning the list position into the group's database id
 * through the adapter's cursor.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final GroupActivity groupActivity;

	GroupItemClickListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		groupActivity.openEditGroup(groupActivity.groupAdapter.getItemId(position));
	}

}
