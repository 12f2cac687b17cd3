/*
 * Calls CalculatorActivity.onPlus with the tapped view, the same target as the plus button
 * handler. Taps before the debounce re-enables are ignored.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorPlusClickListener extends DebouncingOnClickListener {
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;

  CalculatorPlusClickListener(CalculatorActivity$$ViewInjector injector, CalculatorActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.onPlus(view);
  }
}
