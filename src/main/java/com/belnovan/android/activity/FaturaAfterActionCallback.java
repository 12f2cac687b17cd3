/*
 * When a payment finishes, hides the fatura list's indeterminate progress spinner; it ignores the
 * transaction id it receives.
 */
package com.belnovan.android.activity;

import com.belnovan.android.service.PaymentListener;

class FaturaAfterActionCallback implements PaymentListener {

	final FaturaListActivity faturaListActivity;

	FaturaAfterActionCallback(final FaturaListActivity activity) {
		faturaListActivity = activity;
	}

	@Override
	public void onPaid(final Long transactionId) {
		faturaListActivity.setSupportProgressBarIndeterminateVisibility(false);
	}

}
