/*
 * Looks up each required row view, casts it to the type of the matching ViewHolder field and
 * stores it there. reset clears all five fields.
 */
package com.belnovan.android.cursor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belnovan.android.activity.R;

public class PendingTransactionCursorAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<PendingTransactionCursorAdapter.ViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, PendingTransactionCursorAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.desc, "field 'description'");
    target.description = finder.castView(view, R.id.desc, "field 'description'");
    // The field valor takes the view with id date, and data takes the view with id data; the
    // adapter writes the amount into valor and the date string into data.
    view = finder.findRequiredView(source, R.id.date, "field 'valor'");
    target.valor = finder.castView(view, R.id.date, "field 'valor'");
    view = finder.findRequiredView(source, R.id.data, "field 'data'");
    target.data = finder.castView(view, R.id.data, "field 'data'");
    view = finder.findRequiredView(source, R.id.action_edit, "field 'actionEdit'");
    target.actionEdit = finder.castView(view, R.id.action_edit, "field 'actionEdit'");
    view = finder.findRequiredView(source, R.id.action_delete, "field 'actionDelete'");
    target.actionDelete = finder.castView(view, R.id.action_delete, "field 'actionDelete'");
  }

  @Override public void reset(PendingTransactionCursorAdapter.ViewHolder target) {
    target.description = null;
    target.valor = null;
    target.data = null;
    target.actionEdit = null;
    target.actionDelete = null;
  }
}
