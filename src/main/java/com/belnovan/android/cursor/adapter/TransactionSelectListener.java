package com.belnovan.android.cursor.adapter;

import android.view.View;

import com.belnovan.android.model.Transaction;

/**
 * Notifies the adapter's listener that a transaction was selected
 */
class TransactionSelectListener implements View.OnClickListener {

    /** The transaction. */
    final Transaction transaction;
    /**
     * Unlike the action listeners, this one passes only the transaction and not the view.
     */
    final TransactionCursorAdapter adapter;

    /**
     * Instantiates a new transaction select listener.
     *
     * @param adapter     the adapter
     * @param transaction the transaction
     */
    TransactionSelectListener(TransactionCursorAdapter adapter,
                              Transaction transaction) {
        this.adapter = adapter;
        this.transaction = transaction;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onTransactionSelected(this.transaction);
    }
}
