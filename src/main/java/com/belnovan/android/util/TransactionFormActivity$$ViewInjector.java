/*
 * Connects TransactionFormActivity's layout to its fields and handlers. Each required view is
 * found by id, cast to the field's type and stored. The value field, the confirm control and the
 * save and cancel buttons get listeners that call the form's methods. reset nulls every field that
 * inject set; button_negative has no field, so it is not reset.
 */
package com.belnovan.android.util;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

/**
 * Binds the transaction form's views and clicks; ButterKnife also uses it for the subclasses.
 */
public class TransactionFormActivity$$ViewInjector implements Injector<TransactionFormActivity> {
  @Override public void inject(Finder finder, final TransactionFormActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so every id
    // here must exist in the form's layout.
    view = finder.findRequiredView(source, R.id.spinner_account, "field 'mAccountSpinner'");
    target.mAccountSpinner = finder.castView(view, R.id.spinner_account, "field 'mAccountSpinner'");
    view = finder.findRequiredView(source, R.id.spinner_group, "field 'mGroupSpinner'");
    target.mGroupSpinner = finder.castView(view, R.id.spinner_group, "field 'mGroupSpinner'");
    view = finder.findRequiredView(source, R.id.spinner_alert, "field 'alert'");
    target.alert = finder.castView(view, R.id.spinner_alert, "field 'alert'");
    view = finder.findRequiredView(source, R.id.dt_fat, "field 'mDtFat'");
    target.mDtFat = finder.castView(view, R.id.dt_fat, "field 'mDtFat'");
    // account_card and new_group are stored as plain View fields, so they need no cast.
    view = finder.findRequiredView(source, R.id.account_card, "field 'mAccountCard'");
    target.mAccountCard = view;
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.desc, "field 'mDesc'");
    // R.id.value is both a field and a click target; the click reaches onFillValue.
    view = finder.findRequiredView(source, R.id.value, "field 'mValue' and method 'onFillValue'");
    target.mValue = finder.castView(view, R.id.value, "field 'mValue'");
    view.setOnClickListener(new FillClickListener(this, target));
    view = finder.findRequiredView(source, R.id.value_count, "field 'valueCount'");
    target.valueCount = finder.castView(view, R.id.value_count, "field 'valueCount'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirmValue'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    ((CompoundButton) view).setOnCheckedChangeListener(new ConfirmCheckedListener(this, target));
    view = finder.findRequiredView(source, R.id.new_group, "field 'mNewGroup'");
    target.mNewGroup = view;
    view = finder.findRequiredView(source, R.id.pickDate, "field 'mPickDate'");
    target.mPickDate = finder.castView(view, R.id.pickDate, "field 'mPickDate'");
    // The save button's click runs saveTransaction.
    view = finder.findRequiredView(source, R.id.button_positive, "field 'mButtonPositive' and method 'saveTransaction'");
    target.mButtonPositive = finder.castView(view, R.id.button_positive, "field 'mButtonPositive'");
    view.setOnClickListener(new ConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.button_negative, "method 'onCancel'");
    view.setOnClickListener(new CancelFormClickListener(this, target));
  }

  @Override public void reset(TransactionFormActivity target) {
    target.mAccountSpinner = null;
    target.mGroupSpinner = null;
    target.alert = null;
    target.mDtFat = null;
    target.mAccountCard = null;
    target.mDesc = null;
    target.mValue = null;
    target.valueCount = null;
    target.mConfirm = null;
    target.mNewGroup = null;
    target.mPickDate = null;
    target.mButtonPositive = null;
  }
}
