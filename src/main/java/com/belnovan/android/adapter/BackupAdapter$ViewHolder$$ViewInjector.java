/*
 * Fills and clears the three view fields of a backup row holder. inject looks up date,
 * action_import and model as required views and casts each to its field type, so binding fails at
 * once if a layout is missing any of them. reset sets the same three fields back to null.
 */
package com.belnovan.android.adapter;

import android.support.v7.widget.CardView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnovan.android.activity.R;

public class BackupAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<BackupAdapter$ViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final BackupAdapter$ViewHolder target, Object source) {
    target.mDate = (TextView) finder.castView(finder.findRequiredView(source, R.id.date, "field 'mDate'"), R.id.date, "field 'mDate'");
    target.mActionImport = (CardView) finder.castView(finder.findRequiredView(source, R.id.action_import, "field 'mActionImport'"), R.id.action_import, "field 'mActionImport'");
    target.mModel = (TextView) finder.castView(finder.findRequiredView(source, R.id.model, "field 'mModel'"), R.id.model, "field 'mModel'");
  }

  @Override public void reset(BackupAdapter$ViewHolder target) {
    target.mDate = null;
    target.mActionImport = null;
    target.mModel = null;
  }
}
