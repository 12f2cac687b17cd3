/*
 * Binds the promo_alert view from the source into PromoAlert's promoAlert field, and fails if the
 * view is absent. reset sets that field back to null.
 */
package com.belnovan.android.communication;

import android.view.View;

import butterknife.ButterKnife;

import com.belnovan.android.activity.R;

public class PromoAlert$$ViewInjector implements ButterKnife.Injector<com.belnovan.android.communication.PromoAlert> {
  @Override public void inject(ButterKnife.Finder finder, com.belnovan.android.communication.PromoAlert target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.promo_alert, "field 'promoAlert'");
    target.promoAlert = finder.castView(view, R.id.promo_alert, "field 'promoAlert'");
  }

  @Override public void reset(com.belnovan.android.communication.PromoAlert target) {
    target.promoAlert = null;
  }
}
