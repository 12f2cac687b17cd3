/*
 * Calls AchievementsActivity.onUseInvitation() on a tap. DebouncingOnClickListener drops taps that
 * come before its main-thread re-enable has run, so quick double taps fire once.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AchievementsUseInvitationClickListener extends DebouncingOnClickListener {
  final AchievementsActivity$$ViewInjector injector;
  final AchievementsActivity activity;

  AchievementsUseInvitationClickListener(AchievementsActivity$$ViewInjector injector, AchievementsActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.onUseInvitation();
  }
}
