package com.belnovan.android.activity;

import android.content.DialogInterface;

/**
 * Reports a positive choice to the activity, then dismisses the dialog.
 */
class FaturaEnableDialogListener implements DialogInterface.OnClickListener {

	final FaturaListActivity faturaListActivity;

	FaturaEnableDialogListener(final FaturaListActivity activity) {
		faturaListActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		faturaListActivity.payFatura(true);
		dialog.dismiss();
	}

}
