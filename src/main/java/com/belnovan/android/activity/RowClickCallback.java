/*
 * Receives a row tap, with the tapped view and the row's adapter position.
 */
package com.belnovan.android.activity;

import android.view.View;

public interface RowClickCallback
{
  public void onItemClick(View view, int position);
}
