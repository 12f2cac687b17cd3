/*
 * Routes a click on the alarm dialog's cancel view to DialogAlarm.onActionCancel, after
 * DebouncingOnClickListener has dropped taps that follow too quickly.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlarmCancelClickListener extends DebouncingOnClickListener
{
	final DialogAlarm$$ViewInjector injector;
	final DialogAlarm	alarm;

	AlarmCancelClickListener(DialogAlarm$$ViewInjector viewInjector, DialogAlarm target)
	{
		injector = viewInjector;
		alarm = target;
	}
	
	@Override
	public void doClick( View v )
	{
		alarm.onActionCancel();
		
	} 
}
