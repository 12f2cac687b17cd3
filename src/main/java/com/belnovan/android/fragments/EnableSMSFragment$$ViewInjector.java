/*
 * Binds the enable card's single OK button to actionOk through one listener. No fields are set, so
 * reset is empty.
 */
package com.belnovan.android.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

public class EnableSMSFragment$$ViewInjector implements Injector<EnableSMSFragment> {
  @Override public void inject(Finder finder, final EnableSMSFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_ok, "method 'actionOk'");
    view.setOnClickListener(new EnableSmsClickListener(this, target));
  }

  @Override public void reset(EnableSMSFragment target) {
  }
}
