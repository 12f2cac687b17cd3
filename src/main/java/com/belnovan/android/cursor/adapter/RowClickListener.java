/*
 * Handles a click on a whole transaction row. It reads the TransactionRowHolder from the row's tag
 * and reports it to the adapter's RowActionListener, anchored on the row's quick_action view.
 */
package com.belnovan.android.cursor.adapter;

import android.view.View;

import com.belnovan.android.activity.R;
import com.belnovan.android.viewholder.TransactionRowHolder;

class RowClickListener implements View.OnClickListener {

    final TransactionJsonAdapter owner;

    RowClickListener(TransactionJsonAdapter adapter) {
        owner = adapter;

    }

    @Override
    public void onClick(View view) {
        TransactionRowHolder holder = (TransactionRowHolder) view.getTag();
        View quickAction = view.findViewById(R.id.quick_action);
        owner.listener.onRowAction(quickAction, holder.position,
                holder.isLote, holder.isTransfer);
    }
}
