/*
 * Reads the clicked button's row holder from its parent LinearLayout's tag and records that
 * position as selected in the adapter. It then calls the activity's more-actions handler.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.LinearLayout;

class GroupMoreClickListener implements View.OnClickListener {

	final GroupListAdapter adapter;

	GroupMoreClickListener(final GroupListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
		final LinearLayout row = (LinearLayout) v.getParent();
		final GroupRowHolder rowHolder = (GroupRowHolder) row.getTag();
		adapter.setSelectedPosition(rowHolder.position);
		adapter.groupActivity.onActionMore(v);
	}

}
