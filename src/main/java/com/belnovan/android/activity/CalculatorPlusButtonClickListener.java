/*
 * Debounced tap handler that passes the tapped view to CalculatorActivity.onPlus.
 * DebouncingOnClickListener swallows further taps until its re-enable runnable runs.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorPlusButtonClickListener extends DebouncingOnClickListener {
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;

  CalculatorPlusButtonClickListener(CalculatorActivity$$ViewInjector injector, CalculatorActivity activity)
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
