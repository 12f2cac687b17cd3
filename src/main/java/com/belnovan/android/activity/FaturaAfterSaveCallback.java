/*
 * Stops the fatura list's indeterminate spinner once a payment reports it is paid; the transaction
 * id passed in is not read.
 */
package com.belnovan.android.activity;

import com.belnovan.android.service.PaymentListener;

class FaturaAfterSaveCallback implements PaymentListener {

	final FaturaListActivity faturaListActivity;

	FaturaAfterSaveCallback(final FaturaListActivity activity) {
		faturaListActivity = activity;
	}

	@Override
	public void onPaid(final Long transactionId) {
		faturaListActivity.setSupportProgressBarIndeterminateVisibility(false);
	}

}
