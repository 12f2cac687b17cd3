package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the score, progress and invitation views of AchievementsActivity and its four buttons.
 */
public class AchievementsActivity$$ViewInjector implements Injector<AchievementsActivity> {
  @Override public void inject(Finder finder, final AchievementsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.achievements_count, "field 'achievementsCount'");
    target.achievementsCount = finder.castView(view, R.id.achievements_count, "field 'achievementsCount'");
    view = finder.findRequiredView(source, R.id.achievements_progress, "field 'achievementsProgress'");
    target.achievementsProgress = finder.castView(view, R.id.achievements_progress, "field 'achievementsProgress'");
    view = finder.findRequiredView(source, R.id.invite_count, "field 'inviteCount'");
    target.inviteCount = finder.castView(view, R.id.invite_count, "field 'inviteCount'");
    view = finder.findRequiredView(source, R.id.action_share, "field 'actionShare' and method 'onInvite'");
    target.actionShare = view;
    view.setOnClickListener(new AchievementsInviteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_use, "field 'actionUseInvitation' and method 'onUseInvitation'");
    target.actionUseInvitation = view;
    view.setOnClickListener(new AchievementsUseInvitationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_leaderboard, "method 'onClickLeaderBoard'");
    view.setOnClickListener(new AchievementsLeaderboardClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_achievements, "method 'onClickAchievements'");
    view.setOnClickListener(new AchievementsOpenClickListener(this, target));
  }

  @Override public void reset(AchievementsActivity target) {
    target.score = null;
    target.achievementsCount = null;
    target.achievementsProgress = null;
    target.inviteCount = null;
    target.actionShare = null;
    target.actionUseInvitation = null;
  }
}
