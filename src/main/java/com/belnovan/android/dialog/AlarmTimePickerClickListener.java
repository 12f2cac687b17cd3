/*
 * Forwards a click on the bound view, with that view, to DialogAlarm.showTimePickerDialog. The
 * ButterKnife debouncing base drops repeat clicks that arrive before the first has been handled.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlarmTimePickerClickListener extends DebouncingOnClickListener {
  final DialogAlarm$$ViewInjector viewInjector;
  final DialogAlarm alarm;

  AlarmTimePickerClickListener(DialogAlarm$$ViewInjector viewInjector, DialogAlarm alarm) {
    super();
    this.viewInjector = viewInjector;
    this.alarm = alarm;
  }

  @Override public void doClick(View view) {
    alarm.showTimePickerDialog(view);
  }
}
