/*
 * Shows MonthlyReportItem entries, one row per month, each with projected and current values and a
 * bar comparing them against a shared total. setItems swaps the list and refreshes the view.
 * setTotal, setCostMode and setProjectedVisible only store values that the next getView reads, so
 * rows already on screen keep their old look until the list is refreshed.
 */
package com.belnovan.android.cursor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.model.MonthlyReportItem;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.holder.ChartRowViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MonthlyReportAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Sum that each row's projected value is measured against to get its percentage.
	 */
	private Double total;
	private final LayoutInflater inflater;
	/**
	 * Raw list whose elements getItemAt casts to MonthlyReportItem; a null list counts as empty.
	 */
	private ArrayList items;
	private Boolean costMode;
	private boolean projectedVisible;

	public MonthlyReportAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {

		return this.getItemAt(position);
	}

	public MonthlyReportItem getItemAt(int position) {
		return (MonthlyReportItem) this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are stable only while the list is not replaced.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ChartRowViewHolder holder = null;

		// The layout is picked only when a view is inflated, and setCostMode must have been called
		// first because the Boolean is unboxed here. Recycled views keep the layout they were
		// inflated with.
		if (view == null) {
			// This a new view we inflate the new layout
		if (costMode)	view = inflater.inflate(R.layout.report_monthly_row_cost, null);
		else view = inflater.inflate(R.layout.report_monthly_row_income, null);
			// Now we create a view holder and keep a reference to the inflated
			// view
			holder = new ChartRowViewHolder();
			holder.currentValue = (TextView) view
					.findViewById(R.id.current_value);
			holder.projectedValue = (TextView) view
					.findViewById(R.id.projected_value);
			holder.name = (TextView) view.findViewById(R.id.name);

			holder.percentBar = (SeekBar) view.findViewById(R.id.percentBar);
			holder.percent = (TextView) view.findViewById(R.id.percent);

			Typeface light = FontProvider.getInstance()
					.getRobotoCondensedLight(context.getAssets());
			Typeface regular = FontProvider.getInstance()
					.getRobotoCondensedRegularAlt(context.getAssets());

			TextView representTextView = ((TextView) view
					.findViewById(R.id.represent));
			representTextView.setTypeface(light);

			((TextView) view.findViewById(R.id.represent_end))
					.setTypeface(light);

			holder.percent.setTypeface(light);

			holder.projectedValue.setTypeface(regular);
			holder.currentValue.setTypeface(regular);
			holder.name.setTypeface(FontProvider.getInstance()
					.getRobotoCondensedBold(context.getAssets()));

			view.setTag(holder);
		} else {
			// These couple of lines is what makes the list really fast, we
			// reuse the view
			holder = (ChartRowViewHolder) view.getTag();
		}

		// Since the view is reused, fill it with the data object
		MonthlyReportItem item = this.getItemAt(position);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(item.getDate());
		// Only the month name is shown, formatted in the default time zone.
		SimpleDateFormat formater = new SimpleDateFormat("MMMM");
		formater.setTimeZone(TimeZone.getDefault());
		String dtString = formater.format(new Date(calendar.getTimeInMillis()));

		holder.name.setText(dtString);
		double value = item.getProjectedValue();
		double current = item.getCurrentValue();

		// Worked example: projected 250 against a total of 1000 gives 25, shown as "25%". A
		// projected value of 1 against 3 gives 33.333…, which "#.##" shows as "33.33".
		Double percent = 100 * value / getTotal();
		String percentString = null;

		// NaN arises from 0/0, when both the projected value and the total are zero.
		if (percent.isNaN()) {
			percentString = "0";
		} else {
			DecimalFormat format = new DecimalFormat("#.##");
			percentString = format.format(percent);
		}
		holder.percent.setText(new StringBuilder(percentString).append("%"));

		// This reduces to 100 * current / total. With projected 250, current 100 and total 1000,
		// it gives 25 * 100 / 250 = 10.
		Double projected = percent * current / value;

		holder.projectedValue.setText(CurrencyUtils.formatCurrency(value));
		holder.currentValue.setText(CurrencyUtils.formatCurrency(current));

		// Disabled so the SeekBar only displays values and cannot be dragged.
		holder.percentBar.setEnabled(false);
		// The secondary track shows the projected share and the primary track shows the current
		// share; from the example above, 25 and 10.
		holder.percentBar.setSecondaryProgress((int) Math.round(percent));
		holder.percentBar.setProgress((int) Math.round(projected));

		// Hidden with INVISIBLE rather than GONE, so the value keeps its space in the row.
		if (!isProjectedVisible()) {
			holder.projectedValue.setVisibility(View.INVISIBLE);
		} else {
			holder.projectedValue.setVisibility(View.VISIBLE);
		}

		return view;
	}

	public void setProjectedVisible(boolean isProjectedVisible) {
		this.projectedVisible = isProjectedVisible;
	}

	private boolean isProjectedVisible() {
		return projectedVisible;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Double getTotal() {
		return total;
	}

	public void setCostMode(Boolean costMode) {
		this.costMode = costMode;
	}

}
