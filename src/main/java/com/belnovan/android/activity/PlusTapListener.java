/*
 * Passes a debounced tap to the calculator's onPlus along with the tapped view, through Butter
 * Knife's DebouncingOnClickListener, which ignores a rapid repeat click on the same view.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlusTapListener
  extends DebouncingOnClickListener
{
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;
  
  PlusTapListener(CalculatorActivity$$ViewInjector viewInjector, CalculatorActivity calculatorActivity)
  {
    injector = viewInjector;
    activity = calculatorActivity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.onPlus(view);
  }
}
