/*
 * Passes a debounced click to the calculator's onNumber along with the clicked view, so the
 * handler can tell from that view which number key was pressed.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NumberClickListener
  extends DebouncingOnClickListener
{
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;
  
  NumberClickListener(CalculatorActivity$$ViewInjector viewInjector, CalculatorActivity calculatorActivity)
  {
    injector = viewInjector;
    activity = calculatorActivity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.onNumber(view);
  }
}
