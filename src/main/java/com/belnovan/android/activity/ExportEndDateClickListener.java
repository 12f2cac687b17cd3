/*
 * On click, asks the export activity to show its managed dialog with id 1; the start-date listener
 * uses id 0.
 */
package com.belnovan.android.activity;

import android.view.View;

class ExportEndDateClickListener implements View.OnClickListener {

	final ExportActivity exportActivity;

	ExportEndDateClickListener(final ExportActivity activity) {
		exportActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		exportActivity.showDialog(1);
	}

}
