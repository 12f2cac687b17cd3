/*
 * Reports the cancel choice to the hosting activity through onCancelTrial, then closes the dialog.
 */
package com.belnovan.android.dialog;

import android.view.View;

class TrialDialogCancelListener implements View.OnClickListener {
	final TrialDialog dialog;

	TrialDialogCancelListener(TrialDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.callback.onCancelTrial();
		dialog.dismiss();
	}
}
