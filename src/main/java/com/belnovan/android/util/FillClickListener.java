package com.belnovan.android.util;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding that asks the utility screen to fill in its value field.
 */
class FillClickListener extends DebouncingOnClickListener
{
    final TabTransactionUtil$$ViewInjector injector;
    final TabTransactionUtil util;

    FillClickListener(TabTransactionUtil$$ViewInjector tabtransactionutil$$viewinjector, TabTransactionUtil tabtransactionutil)
    {
        injector = tabtransactionutil$$viewinjector;
        util = tabtransactionutil;
    }

    @Override
    public void doClick(View view)
    {
        util.onFillValue();
    }
}
