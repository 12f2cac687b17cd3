/*
 * Binds the two color-row layouts into CardEditActivity's colors1 and colors2, failing through the
 * finder if either view is absent; reset sets both fields back to null.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CardEditActivity$$ViewInjector implements Injector<CardEditActivity> {
  @Override public void inject(Finder finder, CardEditActivity target, Object source) {
    target.colors1 = finder.castView((View) finder.findRequiredView(source, R.id.colors_1, "field 'colors1'"), R.id.colors_1, "field 'colors1'");
    target.colors2 = finder.castView((View) finder.findRequiredView(source, R.id.colors_2, "field 'colors2'"), R.id.colors_2, "field 'colors2'");
  }

  @Override public void reset(CardEditActivity target) {
    target.colors1 = null;
    target.colors2 = null;
  }
}
