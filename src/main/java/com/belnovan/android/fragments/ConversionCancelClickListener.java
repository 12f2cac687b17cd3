/*
 * Butter Knife debouncing listener that forwards a cancel click to the fragment's `onCancel`. The
 * base class ignores clicks that follow too closely after one it has already handled.
 */
package com.belnovan.android.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConversionCancelClickListener extends DebouncingOnClickListener {
    final ConversionSMSFragment$$ViewInjector injector;
    final ConversionSMSFragment fragment;

    ConversionCancelClickListener(ConversionSMSFragment$$ViewInjector injector, ConversionSMSFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onCancel();
    }
}
