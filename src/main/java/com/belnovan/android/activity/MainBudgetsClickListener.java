/*
 * Click handler wired by the main view injector that opens the budgets screen. As a ButterKnife
 * debouncing listener, it ignores a rapid repeated tap.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainBudgetsClickListener extends DebouncingOnClickListener {
    final MainActivity$$ViewInjector injector;
    final MainActivity activity;

    MainBudgetsClickListener(MainActivity$$ViewInjector viewInjector, MainActivity mainActivity) {
        super();
        injector = viewInjector;
        activity = mainActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onShowBudgets();
    }
}
