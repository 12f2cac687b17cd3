package com.belnovan.android.util;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding for a cancel control that calls onCancel on the transaction form.
 */
class CancelFormClickListener extends DebouncingOnClickListener
{
    final TransactionFormActivity$$ViewInjector injector;
    final TransactionFormActivity form;

    CancelFormClickListener(TransactionFormActivity$$ViewInjector injector, TransactionFormActivity form)
    {
        this.injector = injector;
        this.form = form;
    }

    /**
     * DebouncingOnClickListener drops clicks that come right after another, so quick taps call
     * onCancel once.
     */
    @Override
    public void doClick(View view)
    {
        form.onCancel();
    }
}
