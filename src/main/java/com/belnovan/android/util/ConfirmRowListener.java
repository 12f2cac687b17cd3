/*
 * Row-click handler that setupItemListener installs on the list adapter. A click flips the row's
 * confirm flag through toggleConfirm.
 */
package com.belnovan.android.util;

import android.view.View;

class ConfirmRowListener
    implements OnRowClickListener
{
    final TransactionListActivity activity;

    ConfirmRowListener(TransactionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRowClick(Long id, View view)
    {
        activity.toggleConfirm(id);
    }
}
