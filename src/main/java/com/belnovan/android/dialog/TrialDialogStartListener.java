/*
 * Reports the start choice to the hosting activity through onStartTrial, then closes the dialog.
 */
package com.belnovan.android.dialog;

import android.view.View;

class TrialDialogStartListener implements View.OnClickListener {
	final TrialDialog dialog;

	TrialDialogStartListener(TrialDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.callback.onStartTrial();
		dialog.dismiss();
	}
}
