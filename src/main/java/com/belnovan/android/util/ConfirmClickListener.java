/*
 * Debounced click binding that saves the transaction form. Each accepted click calls
 * saveTransaction, and DebouncingOnClickListener ignores clicks that arrive in quick succession.
 */
package com.belnovan.android.util;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener
{
    final TransactionFormActivity$$ViewInjector injector;
    final TransactionFormActivity form;

    ConfirmClickListener(TransactionFormActivity$$ViewInjector injector, TransactionFormActivity form)
    {
        this.injector = injector;
        this.form = form;
    }

    @Override
    public void doClick(View view)
    {
        form.saveTransaction();
    }
}
