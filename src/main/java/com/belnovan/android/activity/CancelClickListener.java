package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced cancel handler; the clicked view is ignored, so all bound views trigger the same
 * cancel action on the calculator.
 */
class CancelClickListener
  extends DebouncingOnClickListener
{
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;
  
  CancelClickListener(CalculatorActivity$$ViewInjector paramCalculatorActivity$$ViewInjector, CalculatorActivity paramCalculatorActivity)
  {
    injector = paramCalculatorActivity$$ViewInjector;
    activity = paramCalculatorActivity;
  }
  
  @Override
  public void doClick(View paramView)
  {
    activity.onCancel();
  }
}
