/*
 * On click, pays the current fatura with payFatura(false), then dismisses the dialog; the
 * debit-account listener passes true instead.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class FaturaPayCashListener implements DialogInterface.OnClickListener {

	final FaturaListActivity faturaListActivity;

	FaturaPayCashListener(final FaturaListActivity activity) {
		faturaListActivity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		faturaListActivity.payFatura(false);
		dialog.dismiss();
	}

}
