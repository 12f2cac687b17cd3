package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced digit handler that forwards the view to the same number action as the other digit
 * listeners.
 */
class DigitHitListener
  extends DebouncingOnClickListener
{
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;
  
  DigitHitListener(CalculatorActivity$$ViewInjector paramCalculatorActivity$$ViewInjector, CalculatorActivity paramCalculatorActivity)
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
