/*
 * Forwards a click to PendingTransactionActivity.actionNewsToday. The DebouncingOnClickListener
 * base calls doClick and holds back repeat clicks that come in close together.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewsTodayClickListener extends DebouncingOnClickListener{

    final PendingTransactionActivity$$ViewInjector injector;
    final PendingTransactionActivity activity;

    NewsTodayClickListener(PendingTransactionActivity$$ViewInjector injector,
                           PendingTransactionActivity activity){
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.actionNewsToday();
    }
}
