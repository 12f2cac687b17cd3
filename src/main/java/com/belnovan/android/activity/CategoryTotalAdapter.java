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

/**
 * Lists category totals for the pie chart and reports row taps through the callback.
 */
public class CategoryTotalAdapter
  extends RecyclerView.Adapter
{
  final ChartPieActivity activity;
  private ArrayList items;
  RowClickCallback listener;
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return createRow(paramViewGroup, paramInt);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindRow((RowHolder)paramViewHolder, paramInt);
  }
  
  public CategoryTotalAdapter(ChartPieActivity paramChartPieActivity, ArrayList paramArrayList, RowClickCallback paramRowClickCallback)
  {
    activity = paramChartPieActivity;
    items = paramArrayList;
    listener = paramRowClickCallback;
  }
  
  public RowHolder createRow(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.row_category_total, paramViewGroup, false);
    return new RowHolder(this, (LinearLayout)localView);
  }
  
  public void bindRow(RowHolder paramRowHolder, int paramInt)
  {
    // The value shown is the summary's income field, formatted as currency.
    paramRowHolder.valueView.setText(CurrencyUtils.formatCurrency(((TransactionSummary)items.get(paramInt)).income));
    paramRowHolder.nameView.setText(((TransactionSummary)items.get(paramInt)).label);
    // The listener is set on the name view's grandparent, so a layout change must keep that
    // nesting. A new listener holding this position is attached on every bind.
    View localView = (View)paramRowHolder.nameView.getParent().getParent();
    localView.setOnClickListener(new RowClickListener(this, paramInt));
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Ids come from the summaries, and the pie item click sends them as the group id.
    return ((TransactionSummary)items.get(paramInt)).id;
  }
  
  @Override
  public int getItemCount()
  {
    return items.size();
  }
}
