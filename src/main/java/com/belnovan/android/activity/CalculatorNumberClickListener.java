/*
 * Debounced handler that hands the tapped view, as it is, to CalculatorActivity.onNumber. Quick
 * repeat taps made before the main-thread re-enable are ignored.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorNumberClickListener extends DebouncingOnClickListener {
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;

  CalculatorNumberClickListener(CalculatorActivity$$ViewInjector injector, CalculatorActivity activity)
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
