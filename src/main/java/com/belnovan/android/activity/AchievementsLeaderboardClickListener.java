/*
 * Calls AchievementsActivity.onClickLeaderBoard() when the bound view is tapped. Through
 * DebouncingOnClickListener, a second tap before the re-enable runnable runs is dropped.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AchievementsLeaderboardClickListener extends DebouncingOnClickListener {
  final AchievementsActivity$$ViewInjector injector;
  final AchievementsActivity activity;

  AchievementsLeaderboardClickListener(AchievementsActivity$$ViewInjector injector, AchievementsActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.onClickLeaderBoard();
  }
}
