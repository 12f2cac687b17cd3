package com.belnovan.android.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife debouncing listener that forwards a share click to the fragment's `onShare`.
 * Closely repeated clicks are ignored.
 */
class PromoShareClickListener extends DebouncingOnClickListener {
    final PromoAlertFragment$$ViewInjector injector;
    final PromoAlertFragment fragment;

    PromoShareClickListener(PromoAlertFragment$$ViewInjector injector, PromoAlertFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onShare();
    }
}
