/*
 * Cancels the clicked dialog; the file chooser activity kept by this listener is not used.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class FileChooserCancelListener implements DialogInterface.OnClickListener {

	final FileChooserActivity fileChooserActivity;

	FileChooserCancelListener(final FileChooserActivity activity) {
		fileChooserActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}

}
