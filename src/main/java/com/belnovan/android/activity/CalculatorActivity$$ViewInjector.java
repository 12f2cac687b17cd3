/*
 * Connects the calculator layout to CalculatorActivity: inject stores the entry and operand text
 * views in the activity's fields and attaches a click listener to every button, and reset drops
 * the two view references again. All ten digit buttons get a CalculatorNumberClickListener, and
 * the four operator buttons all share PlusClickListener, so only the pressed view's id tells the
 * operators apart.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CalculatorActivity$$ViewInjector implements Injector<CalculatorActivity> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking any of these ids makes
   * injection fail at once; the quoted string names the field or method in that failure message.
   * Every button gets its own listener instance, and each instance holds this injector and the
   * target activity.
   */
  @Override public void inject(Finder finder, final CalculatorActivity target, Object source) {
    // castView converts the found view to the type of the value field, reporting the same id and
    // description if the cast fails.
    target.value = finder.castView((View) finder.findRequiredView(source, R.id.value, "field 'value'"), R.id.value, "field 'value'");
    target.var = finder.castView((View) finder.findRequiredView(source, R.id.var, "field 'var'"), R.id.var, "field 'var'");
    ((View) finder.findRequiredView(source, R.id.number_zero, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.number_one, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.number_two, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.number_tree, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.number_four, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.number_five, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.number_six, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.number_seven, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.number_eight, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.number_nine, "method 'onNumber'")).setOnClickListener(
      new CalculatorNumberClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.dot, "method 'onDot'")).setOnClickListener(
      new CalculatorDotClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.plus, "method 'onPlus'")).setOnClickListener(
      new PlusClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.minus, "method 'onPlus'")).setOnClickListener(
      new PlusClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.slash, "method 'onPlus'")).setOnClickListener(
      new PlusClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.multiply, "method 'onPlus'")).setOnClickListener(
      new PlusClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.ce, "method 'onCE'")).setOnClickListener(
      new CeClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.back, "method 'onBack'")).setOnClickListener(
      new BackClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.equals, "method 'onEquals'")).setOnClickListener(
      new EqualsClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.action_confirm, "method 'onConfirm'")).setOnClickListener(
      new ConfirmClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.action_cancel, "method 'onCancel'")).setOnClickListener(
      new CancelClickListener(this, target));
  }

  /**
   * Only the two field references are cleared; the click listeners stay attached to the views and
   * still hold the target.
   */
  @Override public void reset(CalculatorActivity target) {
    target.value = null;
    target.var = null;
  }
}
