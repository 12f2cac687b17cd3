/*
 * Feeds the group list from the activity's groupCursor, read live on every call, so count and rows
 * follow whatever cursor the activity holds. Each row is reached by moving that shared cursor.
 * Rows reuse a GroupRowHolder, and each row's more button records its position as selected before
 * the activity's action handler runs.
 */
package com.belnovan.android.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.FontProvider;

public class GroupListAdapter extends BaseAdapter {

	final GroupActivity groupActivity;

	/**
	 * Set by GroupMoreClickListener and read by the move and delete listeners to find which group
	 * to act on.
	 */
	private int selectedPosition;

	private final LayoutInflater inflater;

	public GroupListAdapter(final GroupActivity activity) {
		super();
		groupActivity = activity;
		inflater = (LayoutInflater) groupActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return groupActivity.groupCursor.getCount();
	}

	@Override
	public Object getItem(final int position) {
		return getCursorAt(position);
	}

	/**
	 * Moves the shared cursor and returns it rather than a copy, so the result is valid only until
	 * the next move. An out-of-range position leaves the cursor off the rows.
	 */
	public Cursor getCursorAt(final int position) {
		groupActivity.groupCursor.moveToPosition(position);
		return groupActivity.groupCursor;
	}

	@Override
	public long getItemId(final int position) {
		final Cursor cursor = getCursorAt(position);
		return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		GroupRowHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_row, parent, false);
			holder = new GroupRowHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.nameView.setTypeface(FontProvider.getInstance().getRobotoCondensedLight(
					groupActivity.getAssets()));
			holder.actionButton = (ImageView) convertView.findViewById(R.id.quick_action);
			convertView.setTag(holder);
		} else {
			holder = (GroupRowHolder) convertView.getTag();
		}

		final Cursor cursor = getCursorAt(position);
		final String group = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		holder.nameView.setText(group);
		// The position is stored on the holder so the more-button listener can read it back from
		// the row's tag.
		holder.position = new Integer(position);

		// register listener
		holder.actionButton.setOnClickListener(new GroupMoreClickListener(this));
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Stores the position of the selected row
	 */
	protected void setSelectedPosition(final Integer pos) {
		selectedPosition = pos;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

}
