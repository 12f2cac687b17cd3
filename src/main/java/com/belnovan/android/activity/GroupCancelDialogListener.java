/*
 * Cancels the dialog passed to the click; the stored group activity is never used here.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class GroupCancelDialogListener implements DialogInterface.OnClickListener {

	final GroupActivity groupActivity;

	GroupCancelDialogListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// do nothing but cancel the dialog.
		dialog.cancel();
	}

}
