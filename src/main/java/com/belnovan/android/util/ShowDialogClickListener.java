package com.belnovan.android.util;

import android.view.View;

/**
 * Click listener that opens dialog 0 of the transaction form.
 */
class ShowDialogClickListener
    implements android.view.View.OnClickListener
{
    final TransactionFormActivity form;

    ShowDialogClickListener(TransactionFormActivity form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View view)
    {
        // Dialog id 0 is resolved through the activity's managed dialog callbacks.
        form.showDialog(0);
    }
}
