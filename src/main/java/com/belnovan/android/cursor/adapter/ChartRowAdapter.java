/*
 * Draws cursor rows as chart lines, each showing a named group's share of a total set by the
 * caller. Before any row is drawn the caller sets the cursor, the total, cost or income mode and
 * the projected flag. getView moves the shared cursor to the row, reads the name, total and
 * total_confirm columns, and fills a recycled holder with text and a disabled seek bar used as a
 * two-level bar.
 */
package com.belnovan.android.cursor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.holder.ChartRowViewHolder;
import com.belnovan.android.util.CurrencyUtils;

import java.text.DecimalFormat;

public class ChartRowAdapter extends BaseAdapter {

  private Cursor cursor;
  /**
   * Denominator for every row's percentage; it must be set before rows are drawn.
   */
  private Double total;
  private boolean showProjected;
  /**
   * Chooses the cost or income layout, and is read only when a new row view is inflated, so
   * setCost must come before the first getView; a recycled view keeps its first layout.
   */
  private Boolean isCost;
  private final LayoutInflater inflater;

  @Override
  public Object getItem(int position) {
    return getCursorAt(position);
  }

  public ChartRowAdapter(Context context) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setCursor(Cursor cursor) {
    this.cursor = cursor;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return cursor == null ? 0 : cursor.getCount();
  }

  /**
   * Moves the single shared cursor and returns it, so a result from getItem is valid only until
   * the next position is read.
   */
  public Cursor getCursorAt(int position) {
    cursor.moveToPosition(position);
    return cursor;
  }

  @Override
  public long getItemId(int position) {
    Cursor cursor = getCursorAt(position);
    long cursorId = 0;
    try {
      // A cursor without an _id column lands in the catch, is logged and gives id 0.
      cursorId = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
    } catch (Exception e){
      Log.e("getItemId", e.getMessage());
    }

    return cursorId;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View view;
    ChartRowViewHolder holder;

    if (convertView == null) {

      if(isCost) {
        view = inflater.inflate(R.layout.chart_row_cost, null);
      }else {
        view = inflater.inflate(R.layout.chart_row_income, null);
      }
        holder = new ChartRowViewHolder();
        holder.currentValue = (TextView) view.findViewById(R.id.current_value);
        holder.projectedValue = (TextView) view.findViewById(R.id.projected_value);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.percentBar = (SeekBar) view.findViewById(R.id.percentBar);
        holder.projected = (RelativeLayout) view.findViewById(R.id.projected);

        holder.percent = (TextView) view.findViewById(R.id.percent);
        view.setTag(holder);
    } else {

      holder = (ChartRowViewHolder) convertView.getTag();
      view = convertView;
    }

    final Cursor cursor = getCursorAt(position);

    String grpName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
    if (grpName != null) {
      holder.name.setText(grpName);
    } else {
      holder.name.setText(parent.getContext().getString(R.string.default_group));
    }
    double value = cursor.getDouble(cursor.getColumnIndexOrThrow("total"));
    double projected = cursor.getDouble(cursor.getColumnIndexOrThrow("total_confirm"));

    // Example: a total of 50 out of 200 gives 25, shown as 25%; the format keeps at most two
    // decimals, so one third shows as 33.33%.
    Double totalPercent = value * 100 / getTotal();

    DecimalFormat formatter = new DecimalFormat("#.##");
    holder.percent.setText(formatter.format(totalPercent) + '%');


    // Scales the share by confirmed over total: with total_confirm 30 the example gives 25*30/50 =
    // 15. A zero total makes this NaN, which rounds to 0.
    Double totalPercentProjected = totalPercent * projected / value;


    // The projected_value view gets the total column and current_value gets total_confirm.
    holder.projectedValue.setText(CurrencyUtils.formatCurrency(value));
    holder.currentValue.setText(CurrencyUtils.formatCurrency(projected));
    holder.percentBar.setEnabled(false);
    // The secondary bar shows the full share (25) and the primary bar the confirmed part (15).
    holder.percentBar.setSecondaryProgress((int) Math.round(totalPercent));
    holder.percentBar.setProgress((int) Math.round(totalPercentProjected));

    if(!isShowProjected()){
      holder.projected.setVisibility(View.INVISIBLE);
    }else{
      holder.projected.setVisibility(View.VISIBLE);
    }


    return view;
  }


  public void setShowProjected(boolean showProjected) {
    this.showProjected = showProjected;
  }

  private boolean isShowProjected() {
    return showProjected;
  }

  public void setTotal(Double total) {
    this.total = total;
  }

  public Double getTotal() {
    return total;
  }

    public void setCost(Boolean cost) {
        isCost = cost;
    }
}
