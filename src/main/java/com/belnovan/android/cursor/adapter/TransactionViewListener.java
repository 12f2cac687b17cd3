package com.belnovan.android.cursor.adapter;

import android.view.View;

import com.belnovan.android.model.Transaction;

/**
 * Forwards a click on a transaction view to the adapter's listener as an action
 */
class TransactionViewListener implements View.OnClickListener {

    /** The transaction. */
    final Transaction transaction;
    /**
     * Behaves exactly like TransactionActionListener: the click goes to onTransactionAction with
     * the clicked view.
     */
    final TransactionCursorAdapter adapter;

    /**
     * Instantiates a new transaction view listener.
     *
     * @param adapter     the adapter
     * @param transaction the transaction
     */
    TransactionViewListener(TransactionCursorAdapter adapter,
                            Transaction transaction) {
        this.adapter = adapter;
        this.transaction = transaction;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onTransactionAction(v, transaction);
    }
}
