/*
 * Fills each file-chooser row from a FileEntry, reusing recycled rows, with the entry's name and
 * type.
 */
package com.belnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.model.FileEntry;

import java.util.List;

/**
 * Rows of the file chooser: each entry's name and type.
 */
public class FileListAdapter extends ArrayAdapter<FileEntry> {

	/**
	 * The layout must hold TextViews with ids name and type, because getView looks both up.
	 */
	private final int layoutResId;

	public FileListAdapter(Context context, int layoutResId, List<FileEntry> items) {
		super(context, layoutResId, items);
		this.layoutResId = layoutResId;
	}

	public FileEntry getEntry(int position) {
		return getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a new row is inflated, without attaching it to the
		// parent.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
		FileEntry entry = getItem(position);
		((TextView) row.findViewById(R.id.name)).setText(entry.getName());
		((TextView) row.findViewById(R.id.type)).setText(entry.getType());
		return row;
	}
}
