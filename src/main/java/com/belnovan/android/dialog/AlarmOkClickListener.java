/*
 * Forwards a click on the alarm dialog's OK view to DialogAlarm.onActionOk, with the debouncing
 * base class filtering rapid repeated taps before doClick runs.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlarmOkClickListener extends DebouncingOnClickListener
{
	final DialogAlarm$$ViewInjector injector;
	final DialogAlarm	alarm;

	AlarmOkClickListener(DialogAlarm$$ViewInjector viewInjector, DialogAlarm target)
	{
		injector = viewInjector;
		alarm = target;
	}
	
	@Override
	public void doClick( View v )
	{
		alarm.onActionOk();
		
	} 
}
