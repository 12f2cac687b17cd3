/*
 * Tracks want_rate, notifies onRateAccepted, then closes the dialog, in that order.
 */
package com.belnovan.android.dialog;

import android.view.View;

import org.json.JSONObject;

class RateDialogAcceptListener implements View.OnClickListener {
	final RateDialog dialog;

	RateDialogAcceptListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.mixpanel.track("want_rate", (JSONObject) null);
		dialog.callback.onRateAccepted();
		dialog.dismiss();
	}
}
