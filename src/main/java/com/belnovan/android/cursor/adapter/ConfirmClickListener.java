/*
 * Relays a confirm-checkbox click to the row listener held by a TransactionJsonAdapter, passing
 * along the row id stored in the checkbox tag.
 */
package com.belnovan.android.cursor.adapter;

import android.view.View;

/**
 * Handle the confirm checkbox click
 */
class ConfirmClickListener implements View.OnClickListener {

    final TransactionJsonAdapter owner;

    ConfirmClickListener(TransactionJsonAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        Long id = (Long) view.getTag();
        // The tag must be a Long, which TransactionJsonAdapter sets on each bind, and the owner's
        // actions must have been set through setActions before any click arrives.
        owner.actions.getListener().onRowClick(id, view);
    }
}
