package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced equals handler; the clicked view is ignored, so it behaves the same whichever bound
 * view fires it.
 */
class EqualsClickListener
  extends DebouncingOnClickListener
{
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;
  
  EqualsClickListener(CalculatorActivity$$ViewInjector paramCalculatorActivity$$ViewInjector, CalculatorActivity paramCalculatorActivity)
  {
    injector = paramCalculatorActivity$$ViewInjector;
    activity = paramCalculatorActivity;
  }
  
  @Override
  public void doClick(View paramView)
  {
    activity.onEquals();
  }
}
