package com.belnovan.android.activity;

import android.view.View;

/**
 * Holds the position it was created with and ignores clicks while no callback is set.
 */
class RowClickListener
  implements View.OnClickListener
{
  final CategoryTotalAdapter adapter;
  final int position;
  
  RowClickListener(CategoryTotalAdapter paramCategoryTotalAdapter, int paramInt)
  {
    adapter = paramCategoryTotalAdapter;
    position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (adapter.listener != null) {
      adapter.listener.onItemClick(paramView, position);
    }
  }
}
