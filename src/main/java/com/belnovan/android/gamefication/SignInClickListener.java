/*
 * Click listener bound to the sign-in button; each accepted tap forwards to
 * GameSteps.onClickSignin, after the base class has filtered rapid repeat taps.
 */
package com.belnovan.android.gamefication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInClickListener extends DebouncingOnClickListener {
  final GameSteps$$ViewInjector injector;
  final GameSteps steps;

  SignInClickListener(GameSteps$$ViewInjector injector, GameSteps steps){
    this.injector = injector;
    this.steps = steps;
  }

  @Override
  public void doClick(View view) {
    steps.onClickSignin();
  }
}
