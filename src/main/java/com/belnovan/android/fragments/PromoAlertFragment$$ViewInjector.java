/*
 * Binds PromoAlertFragment's view fields from a view source through ButterKnife's Finder. Each of
 * the five ids is required, so a missing view makes injection fail, and url_promo also gets a
 * debouncing click listener that calls onShare. reset sets all five fields back to null, so the
 * fragment keeps no views once they are released.
 */
package com.belnovan.android.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

public class PromoAlertFragment$$ViewInjector implements Injector<PromoAlertFragment> {
  @Override public void inject(Finder finder, final PromoAlertFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.url_label, "field 'urlLabel'");
    target.urlLabel = finder.castView(view, R.id.url_label, "field 'urlLabel'");
    view = finder.findRequiredView(source, R.id.url_promo, "field 'urlPromo' and method 'onShare'");
    // urlPromo is declared as a plain View, so no cast is needed.
    target.urlPromo = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShare();
        }
      });
  }

  @Override public void reset(PromoAlertFragment target) {
    target.title = null;
    target.subtitle = null;
    target.icon = null;
    target.urlLabel = null;
    target.urlPromo = null;
  }
}
