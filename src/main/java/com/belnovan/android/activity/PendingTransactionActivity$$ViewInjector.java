package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife;

public class PendingTransactionActivity$$ViewInjector implements ButterKnife.Injector<PendingTransactionActivity> {
  @Override public void inject(ButterKnife.Finder finder, final PendingTransactionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.action_news_today, "method 'actionNewsToday'");
    view.setOnClickListener(new NewsTodayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_settings, "method 'actionSettings'");
    view.setOnClickListener(new SettingsClickListener(this, target));
  }

  @Override public void reset(PendingTransactionActivity target) {
    target.list = null;
    target.empty = null;
  }
}
