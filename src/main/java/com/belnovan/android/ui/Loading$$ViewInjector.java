/*
 * Binds Loading's progress bar field for ButterKnife: inject looks up the required view with id
 * loading in the source and casts it into mLoading, and reset clears that field again.
 */
package com.belnovan.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belnovan.android.activity.R;

public class Loading$$ViewInjector implements ButterKnife.Injector<Loading> {
  @Override
  public void inject(ButterKnife.Finder finder, com.belnovan.android.ui.Loading target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
  }

  @Override
  public void reset(com.belnovan.android.ui.Loading target) {
    target.mLoading = null;
  }
}
