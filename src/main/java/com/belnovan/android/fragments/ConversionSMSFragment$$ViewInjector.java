/*
 * Binds the SMS upsell card's OK and cancel buttons to the fragment's onOk and onCancel through
 * two listener objects. It sets no fields, so reset has nothing to clear.
 */
package com.belnovan.android.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

public class ConversionSMSFragment$$ViewInjector implements Injector<ConversionSMSFragment> {
  @Override public void inject(Finder finder, final ConversionSMSFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_ok, "method 'onOk'");
    view.setOnClickListener(new ConversionOkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_cancel, "method 'onCancel'");
    view.setOnClickListener(new ConversionCancelClickListener(this, target));
  }

  @Override public void reset(ConversionSMSFragment target) {
  }
}
