/*
 * Closes the share dialog without tracking an event or sharing anything.
 */
package com.belnovan.android.dialog;

import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {
	final ShareDialog dialog;

	ShareDialogCancelListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
