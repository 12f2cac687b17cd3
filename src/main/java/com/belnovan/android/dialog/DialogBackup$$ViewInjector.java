/*
 * Binds DialogBackup's OK and Cancel buttons to click listeners that receive this injector and the
 * target. Both views are required, and no fields are stored.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

/**
 * Binds the buttons of dialog_backup.
 */
public class DialogBackup$$ViewInjector implements Injector<DialogBackup> {
  @Override public void inject(Finder finder, final DialogBackup target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_ok, "method 'onActionOk'");
    view.setOnClickListener(new BackupOkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_cancel, "method 'onActionCancel'");
    view.setOnClickListener(new BackupCancelClickListener(this, target));
  }

  /**
   * Empty because inject sets no fields on the target.
   */
  @Override public void reset(DialogBackup target) {
  }
}
