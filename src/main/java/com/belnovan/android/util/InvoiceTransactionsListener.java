package com.belnovan.android.util;

import org.json.JSONArray;

/**
 * Receives the results of LoadInvoiceTransactionsTask on the main thread.
 */
public interface InvoiceTransactionsListener {

	/**
	 * LoadInvoiceTransactionsTask passes an empty array when the invoice has no rows.
	 */
	void onInvoiceTransactions(JSONArray result);
}
