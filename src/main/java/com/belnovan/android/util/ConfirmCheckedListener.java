/*
 * Forwards each check change of a compound button bound on the transaction form to onConfirmValue.
 * It passes the new checked state and leaves the form to decide what changes.
 */
package com.belnovan.android.util;

import android.widget.CompoundButton;

class ConfirmCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final TransactionFormActivity$$ViewInjector injector;
    final TransactionFormActivity form;

    ConfirmCheckedListener(TransactionFormActivity$$ViewInjector injector, TransactionFormActivity form)
    {
        this.injector = injector;
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        form.onConfirmValue(checked);
    }
}
