package com.belnovan.android.util;

import android.view.View;

/**
 * Row tap listener that toggles the confirm state of the tapped transaction.
 */
class ConfirmRowListener
    implements OnRowClickListener
{
    final TransactionListActivity activity;

    ConfirmRowListener(TransactionListActivity transactionlistactivity)
    {
        activity = transactionlistactivity;
    }

    @Override
    public void onRowClick(Long long1, View view)
    {
        activity.toggleConfirm(long1);
    }
}
