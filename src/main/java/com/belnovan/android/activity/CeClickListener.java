package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced clear-entry handler; the clicked view is ignored, so any button bound to it triggers
 * the same action.
 */
class CeClickListener
  extends DebouncingOnClickListener
{
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;
  
  CeClickListener(CalculatorActivity$$ViewInjector paramCalculatorActivity$$ViewInjector, CalculatorActivity paramCalculatorActivity)
  {
    injector = paramCalculatorActivity$$ViewInjector;
    activity = paramCalculatorActivity;
  }
  
  @Override
  public void doClick(View paramView)
  {
    activity.onCE();
  }
}
