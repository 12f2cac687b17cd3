package com.belnovan.android.cursor.adapter;

import android.view.View;

import com.belnovan.android.model.Transaction;

/**
 * Forwards a click on a transaction to the adapter's listener as an action
 */
class TransactionActionListener implements View.OnClickListener {

    /** The transaction. */
    final Transaction transaction;
    /**
     * The click is forwarded as an action together with the clicked view. The adapter's query
     * listener must be set before the row is clicked.
     */
    final TransactionCursorAdapter adapter;

    /**
     * Instantiates a new transaction action listener.
     *
     * @param adapter     the adapter
     * @param transaction the transaction
     */
    TransactionActionListener(TransactionCursorAdapter adapter,
                              Transaction transaction) {
        this.adapter = adapter;
        this.transaction = transaction;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onTransactionAction(v, transaction);
    }
}
