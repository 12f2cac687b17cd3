/*
 * Forwards a click on its view to PremiumActivity.onKiip. The DebouncingOnClickListener base calls
 * doClick and holds back repeat clicks that come in close together.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class KiipClickListener extends DebouncingOnClickListener{

    final PremiumActivity$$ViewInjector injector;
    final PremiumActivity activity;

    KiipClickListener(PremiumActivity$$ViewInjector injector,
                      PremiumActivity activity){
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onKiip();
    }
}
