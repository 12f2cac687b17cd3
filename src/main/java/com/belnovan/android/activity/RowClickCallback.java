package com.belnovan.android.activity;

import android.view.View;

/**
 * Receives the clicked view and its adapter position.
 */
public abstract interface RowClickCallback
{
  public abstract void onItemClick(View paramView, int paramInt);
}
