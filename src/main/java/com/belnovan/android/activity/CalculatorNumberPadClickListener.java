/*
 * Same routing as the other number handler: a debounced tap calls CalculatorActivity.onNumber with
 * the tapped view. Taps before the re-enable runnable runs are dropped.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorNumberPadClickListener extends DebouncingOnClickListener {
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;

  CalculatorNumberPadClickListener(CalculatorActivity$$ViewInjector injector, CalculatorActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.onNumber(view);
  }
}
