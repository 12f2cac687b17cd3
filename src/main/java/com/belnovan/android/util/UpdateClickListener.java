package com.belnovan.android.util;

import android.view.View;

/**
 * Click listener that opens the new-group screen.
 */
class UpdateClickListener
    implements android.view.View.OnClickListener
{
    final TabTransactionUtil util;

    UpdateClickListener(TabTransactionUtil tabtransactionutil)
    {
        util = tabtransactionutil;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view is ignored.
        util.openNewGroup();
    }
}
