/*
 * Click listener bound to the skip-account view; each accepted tap forwards to
 * GameSteps.onClickSkipAccount, after the base class has filtered rapid repeat taps.
 */
package com.belnovan.android.gamefication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkipAccountClickListener extends DebouncingOnClickListener {
  final GameSteps$$ViewInjector injector;
  final GameSteps steps;

  SkipAccountClickListener(GameSteps$$ViewInjector injector, GameSteps steps){
    this.injector = injector;
    this.steps = steps;
  }

  @Override
  public void doClick(View view) {
    steps.onClickSkipAccount();
  }
}
