/*
 * Cancels the clicked dialog, the same as GroupCancelDialogListener; the stored activity is
 * unused.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class GroupDismissDialogListener implements DialogInterface.OnClickListener {

	final GroupActivity groupActivity;

	GroupDismissDialogListener(final GroupActivity activity) {
		groupActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// cancel the dialog.
		dialog.cancel();
	}

}
