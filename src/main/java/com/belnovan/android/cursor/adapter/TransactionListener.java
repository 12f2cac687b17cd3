/*
 * Receives a transaction's action click, with the clicked view, or its selection.
 */
package com.belnovan.android.cursor.adapter;

import android.view.View;

import com.belnovan.android.model.Transaction;

public interface TransactionListener {
	public void onTransactionAction(View v, Transaction transaction);

	public void onTransactionSelected(Transaction transaction);
}
