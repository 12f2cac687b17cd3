/*
 * Reports the defer button through onRateDeferred, then closes the dialog without tracking an
 * event.
 */
package com.belnovan.android.dialog;

import android.view.View;

class RateDialogDeferListener implements View.OnClickListener {
	final RateDialog dialog;

	RateDialogDeferListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.callback.onRateDeferred();
		dialog.dismiss();
	}
}
