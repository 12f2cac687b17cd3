/*
 * Debounced click handler that calls onChangeMonth on the target activity. The base class filters
 * out rapid repeat taps before doClick runs, and the injector passed in is only stored.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeMonthClickListener extends DebouncingOnClickListener {
  final TapJoyActivity$$ViewInjector injector;

  final TapJoyActivity target;

  ChangeMonthClickListener(TapJoyActivity$$ViewInjector tapJoyActivity$$ViewInjector, TapJoyActivity tapJoyActivity) {
    this.injector = tapJoyActivity$$ViewInjector;
    this.target = tapJoyActivity;
  }

  @Override
  public void doClick(View view) {
    this.target.onChangeMonth();
  }
}
