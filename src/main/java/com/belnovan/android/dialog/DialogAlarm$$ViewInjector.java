/*
 * Binds DialogAlarm's views through ButterKnife. It stores the time button in target.time and puts
 * a click listener on it, on OK and on Cancel; each listener gets this injector and the target.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

/**
 * Binds the time button and the buttons of dialog_alarm.
 */
public class DialogAlarm$$ViewInjector implements Injector<DialogAlarm> {
  @Override public void inject(Finder finder, final DialogAlarm target, Object source) {
    View view;
    // The description string names the field and method this view serves; ButterKnife uses it in
    // the error it raises when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.time, "field 'time' and method 'showTimePickerDialog'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view.setOnClickListener(new AlarmTimePickerClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_ok, "method 'onActionOk'");
    view.setOnClickListener(new AlarmOkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_cancel, "method 'onActionCancel'");
    view.setOnClickListener(new AlarmCancelClickListener(this, target));
  }

  @Override public void reset(DialogAlarm target) {
    // Only the field is cleared; the click listeners stay attached to the views.
    target.time = null;
  }
}
