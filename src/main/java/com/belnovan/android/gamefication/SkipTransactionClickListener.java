/*
 * Click listener bound to the skip-transaction view; each accepted tap forwards to
 * GameSteps.onClickSkipTransaction, after the base class has filtered rapid repeat taps.
 */
package com.belnovan.android.gamefication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkipTransactionClickListener extends DebouncingOnClickListener {
  final GameSteps$$ViewInjector injector;
  final GameSteps steps;

  SkipTransactionClickListener(GameSteps$$ViewInjector injector, GameSteps steps){
    this.injector = injector;
    this.steps = steps;
  }

  @Override
  public void doClick(View view) {
    steps.onClickSkipTransaction();
  }
}
