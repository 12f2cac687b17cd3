/*
 * Calls the calendar screen's next method on a click, through Butter Knife's
 * DebouncingOnClickListener, which ignores a rapid repeat click on the same view.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextMonthClickListener
  extends DebouncingOnClickListener
{
  final CalendarActivity$$ViewInjector injector;
  final CalendarActivity activity;
  
  NextMonthClickListener(CalendarActivity$$ViewInjector viewInjector, CalendarActivity calendarActivity)
  {
    injector = viewInjector;
    activity = calendarActivity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.next();
  }
}
