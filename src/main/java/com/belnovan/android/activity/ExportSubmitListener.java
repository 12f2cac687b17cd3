/*
 * Runs the export when the submit view is clicked. On success it shows a toast, returns RESULT_OK
 * and finishes the activity.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.belnovan.android.activity.R;

class ExportSubmitListener implements View.OnClickListener {

	final ExportActivity exportActivity;

	ExportSubmitListener(final ExportActivity activity) {
		exportActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		try {
			// When exportSelected returns false, nothing is shown and the activity stays open.
			if (exportActivity.exportSelected()) {
				final String msg = exportActivity.getString(R.string.export_success);
				Toast.makeText(exportActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT)
						.show();
				exportActivity.setResult(Activity.RESULT_OK);
				exportActivity.finish();
			}
		} catch (final Exception e) {
			// Any exception from the export shows a failure toast and keeps the activity open
			// without setting a result.
			final String msg = exportActivity.getString(R.string.export_fail);
			Toast.makeText(exportActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		}
	}

}
