/*
 * Click listener bound to the add-goal view; each accepted tap forwards to
 * GameSteps.onClickAddGoal, after the base class has filtered rapid repeat taps.
 */
package com.belnovan.android.gamefication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddGoalClickListener extends DebouncingOnClickListener {
  final GameSteps$$ViewInjector injector;
  final GameSteps steps;

  AddGoalClickListener(GameSteps$$ViewInjector injector, GameSteps steps){
    this.injector = injector;
    this.steps = steps;
  }

  @Override
  public void doClick(View view) {
    steps.onClickAddGoal();
  }
}
