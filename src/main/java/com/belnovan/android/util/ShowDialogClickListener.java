package com.belnovan.android.util;

import android.view.View;

/**
 * Click listener that opens dialog 0 of the utility screen.
 */
class ShowDialogClickListener
    implements android.view.View.OnClickListener
{
    final TabTransactionUtil util;

    ShowDialogClickListener(TabTransactionUtil tabtransactionutil)
    {
        util = tabtransactionutil;
    }

    @Override
    public void onClick(View view)
    {
        // Dialog id 0 is resolved through the activity's managed dialog callbacks.
        util.showDialog(0);
    }
}
