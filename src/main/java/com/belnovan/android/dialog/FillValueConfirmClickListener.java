/*
 * Routes a click on the fill-value dialog's confirm view to DialogFillValue.onConfirm, with
 * DebouncingOnClickListener dropping taps that follow too quickly.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FillValueConfirmClickListener extends DebouncingOnClickListener
{
	final DialogFillValue$$ViewInjector	injector;
	final DialogFillValue							owner;

	FillValueConfirmClickListener(DialogFillValue$$ViewInjector viewInjector, DialogFillValue target)
	{
		injector = viewInjector;
		owner = target;
	}

	@Override
	public void doClick( View v )
	{
		owner.onConfirm();
	}
}
