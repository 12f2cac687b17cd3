package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginSignupClickListener extends DebouncingOnClickListener {
    final LoginActivity$$ViewInjector injector;
    final LoginActivity activity;

    LoginSignupClickListener(LoginActivity$$ViewInjector loginActivity$$ViewInjector, LoginActivity loginActivity) {
        super();
        injector = loginActivity$$ViewInjector;
        activity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onSignup();
    }
}
