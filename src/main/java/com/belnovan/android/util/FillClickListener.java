package com.belnovan.android.util;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding that asks the transaction form to fill in its value field.
 */
class FillClickListener extends DebouncingOnClickListener
{
    final TransactionFormActivity$$ViewInjector injector;
    final TransactionFormActivity form;

    FillClickListener(TransactionFormActivity$$ViewInjector injector, TransactionFormActivity form)
    {
        this.injector = injector;
        this.form = form;
    }

    @Override
    public void doClick(View view)
    {
        form.onFillValue();
    }
}
