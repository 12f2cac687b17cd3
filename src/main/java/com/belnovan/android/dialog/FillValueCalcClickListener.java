/*
 * Sends a click on the fill-value dialog's calc view to DialogFillValue.onCalc, after
 * DebouncingOnClickListener has filtered out taps that repeat too quickly.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FillValueCalcClickListener extends DebouncingOnClickListener
{
	final DialogFillValue$$ViewInjector	injector;
	final DialogFillValue							owner;

	FillValueCalcClickListener(DialogFillValue$$ViewInjector viewInjector, DialogFillValue target)
	{
		injector = viewInjector;
		owner = target;
	}

	@Override
	public void doClick( View v )
	{
		owner.onCalc();
	}
}
