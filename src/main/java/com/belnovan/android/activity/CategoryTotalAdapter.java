/*
 * Fills a RecyclerView with one row per TransactionSummary, showing its label and its income
 * formatted as currency. Rows are inflated from row_category_total and wrapped in a RowHolder.
 * Binding attaches a RowClickListener that carries the row's position and forwards taps to the
 * RowClickCallback given to the constructor.
 */
package com.belnovan.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belnovan.android.activity.R;
import com.belnovan.android.model.TransactionSummary;
import com.belnovan.android.util.CurrencyUtils;

import java.util.ArrayList;

public class CategoryTotalAdapter
  extends RecyclerView.Adapter
{
  final ChartPieActivity activity;
  /**
   * A raw list of TransactionSummary objects; every access casts, so any other element type fails
   * when it is bound.
   */
  private ArrayList items;
  RowClickCallback listener;
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createRow(parent, viewType);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    bindRow((RowHolder)holder, position);
  }
  
  public CategoryTotalAdapter(ChartPieActivity activity, ArrayList items, RowClickCallback listener)
  {
    this.activity = activity;
    this.items = items;
    this.listener = listener;
  }
  
  public RowHolder createRow(ViewGroup parent, int viewType)
  {
    // attachToRoot is false so the RecyclerView can add the row itself.
    View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_total, parent, false);
    return new RowHolder(this, (LinearLayout)row);
  }
  
  public void bindRow(RowHolder holder, int position)
  {
    holder.valueView.setText(CurrencyUtils.formatCurrency(((TransactionSummary)items.get(position)).income));
    holder.nameView.setText(((TransactionSummary)items.get(position)).label);
    // Two getParent steps climb from the name TextView to the view that takes the click, so the
    // layout must keep that nesting.
    View row = (View)holder.nameView.getParent().getParent();
    // A new listener is set on every bind, so the position it carries matches the data now shown
    // in the recycled row.
    row.setOnClickListener(new RowClickListener(this, position));
  }
  
  @Override
  public long getItemId(int position)
  {
    // Item ids are the summary ids, and ChartPieItemClickListener passes them on as the group id
    // filter.
    return ((TransactionSummary)items.get(position)).id;
  }
  
  @Override
  public int getItemCount()
  {
    return items.size();
  }
}
