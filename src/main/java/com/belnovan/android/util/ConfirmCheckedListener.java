package com.belnovan.android.util;

import android.widget.CompoundButton;

/**
 * Forwards checked-state changes of the confirm switch, passing the new state straight through.
 */
class ConfirmCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final TabTransactionUtil$$ViewInjector injector;
    final TabTransactionUtil util;

    ConfirmCheckedListener(TabTransactionUtil$$ViewInjector tabtransactionutil$$viewinjector, TabTransactionUtil tabtransactionutil)
    {
        injector = tabtransactionutil$$viewinjector;
        util = tabtransactionutil;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        util.onConfirmValue(flag);
    }
}
