/*
 * Sends a click to the calculator's onCE handler through Butter Knife's DebouncingOnClickListener,
 * which ignores a rapid repeat click on the same view.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CeClickListener
  extends DebouncingOnClickListener
{
  final CalculatorActivity$$ViewInjector injector;
  final CalculatorActivity activity;
  
  CeClickListener(CalculatorActivity$$ViewInjector injector, CalculatorActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.onCE();
  }
}
