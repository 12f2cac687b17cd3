/*
 * Binds cursor rows to a layout whose text1 TextView shows the dt_vencimento column as month name
 * and year in a condensed font. The from/to column mapping runs first, and then bindView
 * overwrites text1.
 */
package com.belnovan.android.cursor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnovan.android.util.DateFormatter;
import com.belnovan.android.util.FontProvider;

import java.util.Calendar;

public class MonthYearCursorAdapter extends SimpleCursorAdapter {

	private final LayoutInflater inflater;
	private final int layoutRes;

	public MonthYearCursorAdapter(Context context, int layout, Cursor c,
	                              String[] from, int[] to) {
		// FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch the cursor for content changes.
		super(context, layout, c, from, to,
				FLAG_REGISTER_CONTENT_OBSERVER);
		this.layoutRes = layout;
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflating with a null parent means the root's XML layout params are not resolved against
		// the list.
		return inflater.inflate(layoutRes, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);

		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		Typeface typeface = FontProvider.getInstance()
				.getRobotoCondensedRegular(mContext.getAssets());
		textView.setTypeface(typeface);

		// The cursor must contain dt_vencimento, read as epoch milliseconds and formatted as month
		// name, slash, four-digit year in the default locale.
		int columnIndex = cursor.getColumnIndex("dt_vencimento");
		Long dt = cursor.getLong(columnIndex);
		if (dt != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(dt);
			textView.setText(DateFormatter.formatCalendar(cal, "MMMM / yyyy"));
		}
	}

}
