/*
 * Click handler wired by the login view injector that runs the activity's login action. As a
 * ButterKnife debouncing listener, it ignores a rapid second tap.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
    final LoginActivity$$ViewInjector injector;
    final LoginActivity activity;

    LoginClickListener(LoginActivity$$ViewInjector viewInjector, LoginActivity loginActivity) {
        super();
        injector = viewInjector;
        activity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onLogin();
    }
}
