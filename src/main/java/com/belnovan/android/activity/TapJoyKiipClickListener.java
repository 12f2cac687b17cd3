/*
 * Forwards a debounced tap to TapJoyActivity.onKiip; the ButterKnife base class drops repeat
 * clicks that arrive in quick succession.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TapJoyKiipClickListener extends DebouncingOnClickListener {
    TapJoyKiipClickListener(TapJoyActivity$$ViewInjector injector, TapJoyActivity activity) {
        super();
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onKiip();
    }

    final TapJoyActivity$$ViewInjector injector;
    final TapJoyActivity activity;
}
