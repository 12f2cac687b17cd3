/*
 * Debounced handler that calls AchievementsActivity.onInvite() for the bound view.
 * DebouncingOnClickListener ignores taps that arrive before its re-enable runnable has run on the
 * main thread.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AchievementsInviteClickListener extends DebouncingOnClickListener {
  final AchievementsActivity$$ViewInjector injector;
  final AchievementsActivity activity;

  AchievementsInviteClickListener(AchievementsActivity$$ViewInjector injector, AchievementsActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.onInvite();
  }
}
