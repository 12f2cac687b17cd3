/*
 * Stores the know-SMS flag through AppPreferences before tracking and dismissing. This button is
 * the only path in these dialogs that writes it, so closing the dialog any other way writes
 * nothing.
 */
package com.belnovan.android.dialog;

import android.view.View;

import com.belnovan.android.util.AppPreferences;

import org.json.JSONObject;

class SmsPresentOkListener implements View.OnClickListener {
	final SmsPresentDialog dialog;

	SmsPresentOkListener(SmsPresentDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		AppPreferences.setKnowSms(dialog.getActivity());
		dialog.mixpanel.track("want_communication", (JSONObject) null);
		dialog.dismiss();
	}
}
