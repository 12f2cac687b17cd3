package com.belnovan.android.cursor.adapter;

import android.view.View;

/**
 * Handle the confirm checkbox click
 */
class ConfirmClickListener implements View.OnClickListener {

    /**
     * Reports a confirm checkbox toggle with the transaction id stored in the checkbox tag.
     */
    final TransactionCursorAdapter2 owner;

    ConfirmClickListener(TransactionCursorAdapter2 transactionCursorAdapter2) {
        owner = transactionCursorAdapter2;
    }

    @Override
    public void onClick(View view) {
        // getView stores this tag as a Long.
        Long id_ret = (Long) view.getTag();
        owner.actions.getListener().onRowClick(id_ret, view);
    }
}
