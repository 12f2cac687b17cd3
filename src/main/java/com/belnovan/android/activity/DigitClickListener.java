package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced digit handler; forwards the view so the calculator can read which key was pressed. It
 * matches the other digit listeners.
 */
class DigitClickListener
  extends DebouncingOnClickListener
{
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;
  
  DigitClickListener(CalculatorActivity$$ViewInjector paramCalculatorActivity$$ViewInjector, CalculatorActivity paramCalculatorActivity)
  {
    injector = paramCalculatorActivity$$ViewInjector;
    activity = paramCalculatorActivity;
  }
  
  @Override
  public void doClick(View paramView)
  {
    activity.onNumber(paramView);
  }
}
