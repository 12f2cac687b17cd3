/*
 * Cancels the dialog that was clicked; the fatura list activity kept by this listener is not used.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class FaturaCancelDialogListener implements DialogInterface.OnClickListener {

	final FaturaListActivity faturaListActivity;

	FaturaCancelDialogListener(final FaturaListActivity activity) {
		faturaListActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}

}
