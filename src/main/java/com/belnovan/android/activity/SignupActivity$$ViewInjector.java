/*
 * Connects SignupActivity's email and password fields to their views and sends clicks on the
 * sign-up button to a SignupClickListener.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the mail and password fields of SignupActivity and its sign-up button.
 */
public class SignupActivity$$ViewInjector implements Injector<SignupActivity> {
  @Override public void inject(Finder finder, final SignupActivity target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id; the quoted name appears in that error.
    view = finder.findRequiredView(source, R.id.email, "field 'emailInput'");
    target.emailInput = finder.castView(view, R.id.email, "field 'emailInput'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordInput'");
    target.passwordInput = finder.castView(view, R.id.password, "field 'passwordInput'");
    view = finder.findRequiredView(source, R.id.action_signup, "method 'onSignup'");
    view.setOnClickListener(new SignupClickListener(this, target));
  }

  /**
   * Only the two fields are cleared; the click listener stays on the button.
   */
  @Override public void reset(SignupActivity target) {
    target.emailInput = null;
    target.passwordInput = null;
  }
}
