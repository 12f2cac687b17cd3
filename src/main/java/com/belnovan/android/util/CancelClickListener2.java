package com.belnovan.android.util;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding for a cancel control that calls onCancel on the utility screen.
 */
class CancelClickListener2 extends DebouncingOnClickListener
{
    final TabTransactionUtil$$ViewInjector injector;
    final TabTransactionUtil util;

    CancelClickListener2(TabTransactionUtil$$ViewInjector tabtransactionutil$$viewinjector, TabTransactionUtil tabtransactionutil)
    {
        injector = tabtransactionutil$$viewinjector;
        util = tabtransactionutil;
    }

    @Override
    public void doClick(View view)
    {
        util.onCancel();
    }
}
