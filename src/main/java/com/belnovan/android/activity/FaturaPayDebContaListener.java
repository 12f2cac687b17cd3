/*
 * On click, calls payFatura(true) and then dismisses the dialog; the cash listener does the same
 * but passes false.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class FaturaPayDebContaListener implements DialogInterface.OnClickListener {

	final FaturaListActivity faturaListActivity;

	FaturaPayDebContaListener(final FaturaListActivity activity) {
		faturaListActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		faturaListActivity.payFatura(true);
		dialog.dismiss();
	}

}
