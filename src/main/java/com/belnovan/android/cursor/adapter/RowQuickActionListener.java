/*
 * Handles a click on a row's quick-action icon. The icon's parent must be the RelativeLayout that
 * carries the TransactionRowHolder tag, whose position and flags are passed with the icon to the
 * adapter's RowActionListener.
 */
package com.belnovan.android.cursor.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.belnovan.android.viewholder.TransactionRowHolder;

/**
 * Handle the quick action click
 */
class RowQuickActionListener implements View.OnClickListener {

    final TransactionJsonAdapter owner;

    RowQuickActionListener(TransactionJsonAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view.getParent();
        TransactionRowHolder holder = (TransactionRowHolder) relativeLayout
                .getTag();
        owner.listener.onRowAction(view, holder.position,
                holder.isLote, holder.isTransfer);
    }
}
