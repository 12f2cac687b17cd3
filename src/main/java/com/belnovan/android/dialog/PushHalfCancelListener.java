/*
 * Closes the dialog and then finishes the activity hosting it, so that screen closes too.
 */
package com.belnovan.android.dialog;

import android.view.View;

class PushHalfCancelListener implements View.OnClickListener {
	final PushHalfDialog dialog;

	PushHalfCancelListener(PushHalfDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		dialog.getActivity().finish();
	}
}
