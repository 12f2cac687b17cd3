package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the mail and password fields of LoginActivity and its login and sign-up buttons.
 */
public class LoginActivity$$ViewInjector implements Injector<LoginActivity> {
  @Override public void inject(Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'emailField'");
    target.emailField = finder.castView(view, R.id.email, "field 'emailField'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordField'");
    target.passwordField = finder.castView(view, R.id.password, "field 'passwordField'");
    view = finder.findRequiredView(source, R.id.action_login, "method 'onLogin'");
    view.setOnClickListener(new LoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_signup, "method 'onSignup'");
    view.setOnClickListener(new LoginSignupClickListener(this, target));
  }

  @Override public void reset(LoginActivity target) {
    target.emailField = null;
    target.passwordField = null;
  }
}
