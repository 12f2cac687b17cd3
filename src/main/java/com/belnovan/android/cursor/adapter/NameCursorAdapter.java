/*
 * Binds cursor rows to a layout whose text1 TextView shows the name column in a condensed font and
 * the text_dark color, after the standard from/to column mapping has run.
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

import com.belnovan.android.activity.R;
import com.belnovan.android.util.FontProvider;

public class NameCursorAdapter extends SimpleCursorAdapter {

	private final LayoutInflater inflater;
	private final int layoutRes;

	public NameCursorAdapter(Context context, int layout, Cursor c,
	                         String[] from, int[] to) {
		super(context, layout, c, from, to,
				FLAG_REGISTER_CONTENT_OBSERVER);
		this.layoutRes = layout;
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated without a parent, so the root's XML layout params are not resolved against the
		// list.
		return inflater.inflate(layoutRes, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);

		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		Typeface typeface = FontProvider.getInstance()
				.getRobotoCondensedRegular(mContext.getAssets());
		textView.setTypeface(typeface);

		textView.setTextColor(mContext.getResources()
				.getColor(R.color.text_dark));

		// Setting the text after super.bindView means the name column replaces whatever the
		// from/to mapping put into text1.
		textView.setText(cursor.getString(cursor.getColumnIndex("name")));
	}

}
