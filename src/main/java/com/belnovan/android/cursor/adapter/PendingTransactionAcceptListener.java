/*
 * Click listener bound to one PendingTransaction when it is built. A click passes that captured
 * transaction, not the clicked view, to onAccept of the adapter's listener field.
 */
package com.belnovan.android.cursor.adapter;

import android.view.View;

import com.belnovan.android.model.PendingTransaction;

class PendingTransactionAcceptListener implements View.OnClickListener {

    final PendingTransaction transaction;
    final PendingTransactionCursorAdapter adapter;

    PendingTransactionAcceptListener(PendingTransactionCursorAdapter adapter,
                                     PendingTransaction transaction) {
        this.adapter = adapter;
        this.transaction = transaction;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onAccept(transaction);
    }

}
