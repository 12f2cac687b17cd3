/*
 * Forwards a click on the invite view to PremiumActivity.onInvite. The DebouncingOnClickListener
 * base calls doClick and holds back repeat clicks that come in close together.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteClickListener extends DebouncingOnClickListener{

    final PremiumActivity$$ViewInjector injector;
    final PremiumActivity activity;

    InviteClickListener(PremiumActivity$$ViewInjector injector,
                        PremiumActivity activity){
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onInvite();
    }
}
