/*
 * Binds UntilTodayTotalsFragment's mChart to the required chart view through ButterKnife's Finder,
 * failing if that view is absent; reset sets mChart back to null.
 */
package com.belnovan.android.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

public class UntilTodayTotalsFragment$$ViewInjector implements Injector<UntilTodayTotalsFragment> {
  @Override public void inject(Finder finder, final UntilTodayTotalsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
  }

  @Override public void reset(UntilTodayTotalsFragment target) {
    target.mChart = null;
  }
}
