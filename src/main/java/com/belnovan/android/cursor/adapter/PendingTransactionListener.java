/*
 * Receives the accept or reject decision for a pending transaction from a row's buttons.
 */
package com.belnovan.android.cursor.adapter;

import com.belnovan.android.model.PendingTransaction;

public interface PendingTransactionListener {
	public void onAccept(PendingTransaction object);

	public void onReject(PendingTransaction object);
}
