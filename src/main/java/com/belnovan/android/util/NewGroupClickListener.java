/*
 * Click handler that asks the transaction form to open its new-group flow through openNewGroup. It
 * holds no state beyond the form.
 */
package com.belnovan.android.util;

import android.view.View;

class NewGroupClickListener
    implements android.view.View.OnClickListener
{
    final TransactionFormActivity form;

    NewGroupClickListener(TransactionFormActivity form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View view)
    {
        form.openNewGroup();
    }
}
