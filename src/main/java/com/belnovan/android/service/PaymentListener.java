/*
 * Callback for InvoicePaymentTask's result: the inserted debit row's id, or 0 after a failure.
 */
package com.belnovan.android.service;

public interface PaymentListener {

	void onPaid(Long id);
	
}
