/*
 * Binds DialogFillValue's value, installment count, split checkbox and repeat spinner into its
 * fields. It also wires the calculator, cancel and confirm buttons, each listener getting this
 * injector and the target. Every id is required in the source.
 */
package com.belnovan.android.dialog;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

/**
 * Binds the fields and buttons of dialog_fill_value.
 */
public class DialogFillValue$$ViewInjector implements Injector<DialogFillValue> {
  @Override public void inject(Finder finder, final DialogFillValue target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = finder.castView(view, R.id.value, "field 'value'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.item_count, "field 'itemCount'");
    view = finder.findRequiredView(source, R.id.split, "field 'split'");
    target.split = finder.castView(view, R.id.split, "field 'split'");
    // This view serves both a field and a method, so it is stored first and then given its
    // listener.
    view = finder.findRequiredView(source, R.id.spinner_repeat, "field 'repeatType' and method 'onRepeatTypeChange'");
    target.repeatType = finder.castView(view, R.id.spinner_repeat, "field 'repeatType'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new FillValueItemSelectedListener(this, target));
    view = finder.findRequiredView(source, R.id.action_calc, "method 'onCalc'");
    view.setOnClickListener(new FillValueCalcClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_cancel, "method 'onCancel'");
    view.setOnClickListener(new FillValueCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_ok, "method 'onConfirm'");
    view.setOnClickListener(new FillValueConfirmClickListener(this, target));
  }

  /**
   * Clears the four fields only; the listeners set in inject remain on the views.
   */
  @Override public void reset(DialogFillValue target) {
    target.value = null;
    target.itemCount = null;
    target.split = null;
    target.repeatType = null;
  }
}
