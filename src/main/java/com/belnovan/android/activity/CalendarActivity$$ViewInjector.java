/*
 * Binds the prev and next views of a CalendarActivity to click listeners built from this injector
 * and the target; findRequiredView fails when either view is missing from source.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class CalendarActivity$$ViewInjector implements ButterKnife.Injector<CalendarActivity> {
  @Override public void inject(final Finder finder, final CalendarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prev, "method 'prev'");
    view.setOnClickListener(
      new PrevMonthClickListener(this, target)
        );
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(
      new NextMonthClickListener(this, target)
        );
  }

  /**
   * Nothing is detached here, so the listeners stay on their views.
   */
  @Override public void reset(CalendarActivity target) {
  }
}
