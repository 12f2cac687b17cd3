/*
 * Binds the views of BackupListActivity: inject finds the toolbar and the backup list by id in the
 * source, casts each view and stores it in the target's fields, and reset sets both fields back to
 * null.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belnovan.android.activity.R;

public class BackupListActivity$$ViewInjector implements ButterKnife.Injector<BackupListActivity> {
  @Override
  public void inject(ButterKnife.Finder finder, final BackupListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.backup_list, "field 'list'");
    target.list = finder.castView(view, R.id.backup_list, "field 'list'");
  }

  @Override
  public void reset(BackupListActivity target) {
    target.toolbar = null;
    target.list = null;
  }
}
