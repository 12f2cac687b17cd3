/*
 * Keeps the position fixed when the row was bound and passes taps on that row to the adapter's
 * RowClickCallback.
 */
package com.belnovan.android.activity;

import android.view.View;

class RowClickListener
  implements View.OnClickListener
{
  final CategoryTotalAdapter adapter;
  final int position;
  
  RowClickListener(CategoryTotalAdapter categoryTotalAdapter, int rowPosition)
  {
    adapter = categoryTotalAdapter;
    position = rowPosition;
  }
  
  @Override
  public void onClick(View view)
  {
    // When no callback is set, the tap is dropped.
    if (adapter.listener != null) {
      adapter.listener.onItemClick(view, position);
    }
  }
}
