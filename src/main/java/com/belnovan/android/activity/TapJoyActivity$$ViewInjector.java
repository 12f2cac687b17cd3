/*
 * Connects TapJoyActivity's points label and sends clicks on the week, month and third exchange
 * buttons to their listeners.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the points text and the three exchange buttons of TapJoyActivity.
 */
public class TapJoyActivity$$ViewInjector implements Injector<TapJoyActivity> {
  @Override public void inject(Finder finder, final TapJoyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.points, "field 'points'");
    target.points = finder.castView(view, R.id.points, "field 'points'");
    // Each button must be in the layout; findRequiredView throws otherwise.
    view = finder.findRequiredView(source, R.id.action_change_week, "method 'onChangeWeek'");
    view.setOnClickListener(new ChangeWeekClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_change_month, "method 'onChangeMonth'");
    view.setOnClickListener(new ChangeMonthClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_kiip, "method 'onKiip'");
    view.setOnClickListener(new TapJoyKiipClickListener(this, target));
  }

  /**
   * Only the label is cleared; the three click listeners stay on their buttons.
   */
  @Override public void reset(TapJoyActivity target) {
    target.points = null;
  }
}
