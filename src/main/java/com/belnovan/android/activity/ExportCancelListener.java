/*
 * Ends the export screen on click and reports RESULT_CANCELED first, so the calling activity gets
 * a cancel result.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.view.View;

class ExportCancelListener implements View.OnClickListener {

	final ExportActivity exportActivity;

	ExportCancelListener(final ExportActivity activity) {
		exportActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		exportActivity.setResult(Activity.RESULT_CANCELED);
		exportActivity.finish();
	}

}
