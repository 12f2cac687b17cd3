/*
 * Closes the dialog only, and the hosting activity keeps running.
 */
package com.belnovan.android.dialog;

import android.view.View;

class PushHalfDismissListener implements View.OnClickListener {
	final PushHalfDialog dialog;

	PushHalfDismissListener(PushHalfDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
