package com.belnovan.android.util;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife click binding for the confirm control; the debouncing base class drops repeat
 * clicks that arrive before the current one has been handled.
 */
class ConfirmClickListener extends DebouncingOnClickListener
{
    final TabTransactionUtil$$ViewInjector injector;
    final TabTransactionUtil util;

    ConfirmClickListener(TabTransactionUtil$$ViewInjector tabtransactionutil$$viewinjector, TabTransactionUtil tabtransactionutil)
    {
        injector = tabtransactionutil$$viewinjector;
        util = tabtransactionutil;
    }

    @Override
    public void doClick(View view)
    {
        util.saveTransaction();
    }
}
