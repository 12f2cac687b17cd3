/*
 * Forwards a debounced tap to SignupActivity.onSignup; the ButterKnife base class drops repeat
 * clicks that arrive in quick succession.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignupClickListener extends DebouncingOnClickListener {
    SignupClickListener(SignupActivity$$ViewInjector injector, SignupActivity activity) {
        super();
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onSignup();
    }

    final SignupActivity$$ViewInjector injector;
    final SignupActivity activity;
}
