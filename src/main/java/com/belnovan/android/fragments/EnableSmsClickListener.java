/*
 * Debounced click handler that calls EnableSMSFragment.actionOk; ButterKnife's
 * DebouncingOnClickListener drops clicks that arrive in quick succession.
 */
package com.belnovan.android.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EnableSmsClickListener extends DebouncingOnClickListener {
    final EnableSMSFragment$$ViewInjector injector;
    final EnableSMSFragment fragment;
    EnableSmsClickListener(EnableSMSFragment$$ViewInjector injector, EnableSMSFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    /**
     * Called by the base class for each click it lets through.
     */
    @Override public void doClick(View view) {
        fragment.actionOk();
    }
}
