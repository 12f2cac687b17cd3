/*
 * On click, asks the export activity to show its managed dialog with id 0; the end-date listener
 * uses id 1.
 */
package com.belnovan.android.activity;

import android.view.View;

class ExportStartDateClickListener implements View.OnClickListener {

	final ExportActivity exportActivity;

	ExportStartDateClickListener(final ExportActivity activity) {
		exportActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		exportActivity.showDialog(0);
	}

}
