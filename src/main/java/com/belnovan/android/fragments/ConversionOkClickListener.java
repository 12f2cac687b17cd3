/*
 * Butter Knife debouncing listener that forwards an OK click to the fragment's `onOk`. Closely
 * repeated clicks are dropped before `doClick` runs.
 */
package com.belnovan.android.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConversionOkClickListener extends DebouncingOnClickListener {
    final ConversionSMSFragment$$ViewInjector injector;
    final ConversionSMSFragment fragment;

    ConversionOkClickListener(ConversionSMSFragment$$ViewInjector injector, ConversionSMSFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onOk();
    }
}
