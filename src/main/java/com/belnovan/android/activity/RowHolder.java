/*
 * Holds the name and value TextViews of one category row and styles them with the chart screen's
 * typefaces: the secondary one for the name and the primary one for the amount.
 */
package com.belnovan.android.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovan.android.activity.R;

public class RowHolder
  extends RecyclerView.ViewHolder
{
  final CategoryTotalAdapter adapter;
  public TextView nameView;
  public TextView valueView;
  
  public RowHolder(CategoryTotalAdapter categoryTotalAdapter, LinearLayout rowLayout)
  {
    super(rowLayout);
    adapter = categoryTotalAdapter;
    // Both ids must exist in the inflated row, or the setTypeface call on the null view fails.
    nameView = ((TextView)rowLayout.findViewById(R.id.name));
    nameView.setTypeface(categoryTotalAdapter.activity.secondaryTypeface);
    valueView = ((TextView)rowLayout.findViewById(R.id.value));
    valueView.setTypeface(categoryTotalAdapter.activity.primaryTypeface);
  }
}
