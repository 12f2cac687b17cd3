/*
 * Reports the cancel button through onRateCancelled, then closes the dialog without tracking an
 * event.
 */
package com.belnovan.android.dialog;

import android.view.View;

class RateDialogCancelListener implements View.OnClickListener {
	final RateDialog dialog;

	RateDialogCancelListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.callback.onRateCancelled();
		dialog.dismiss();
	}
}
