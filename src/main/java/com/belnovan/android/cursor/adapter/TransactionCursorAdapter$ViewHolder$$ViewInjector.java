/*
 * Fills TransactionCursorAdapter.ViewHolder from a row view. Each of the eight fields is looked up
 * as a required view: the four text fields are cast to their declared type, and the four plain
 * View fields are stored as found. reset nulls all eight.
 */
package com.belnovan.android.cursor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belnovan.android.activity.R;

public class TransactionCursorAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<TransactionCursorAdapter.ViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, TransactionCursorAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the field named in its message, so every id
    // must exist in the row layout.
    view = finder.findRequiredView(source, R.id.desc, "field 'description'");
    target.description = finder.castView(view, R.id.desc, "field 'description'");
    view = finder.findRequiredView(source, R.id.value, "field 'valor'");
    target.valor = finder.castView(view, R.id.value, "field 'valor'");
    view = finder.findRequiredView(source, R.id.data, "field 'data'");
    target.data = finder.castView(view, R.id.data, "field 'data'");
    view = finder.findRequiredView(source, R.id.action_replic, "field 'actionReplic'");
    // No cast is needed because the field's type is View.
    target.actionReplic = view;
    view = finder.findRequiredView(source, R.id.action_more, "field 'actionMore'");
    target.actionMore = view;
    view = finder.findRequiredView(source, R.id.is_confirmed, "field 'isConfirmed'");
    target.isConfirmed = view;
    view = finder.findRequiredView(source, R.id.is_favorite, "field 'isFavorited'");
    target.isFavorited = view;
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
  }

  @Override public void reset(TransactionCursorAdapter.ViewHolder target) {
    target.description = null;
    target.valor = null;
    target.data = null;
    target.actionReplic = null;
    target.actionMore = null;
    target.isConfirmed = null;
    target.isFavorited = null;
    target.category = null;
  }
}
