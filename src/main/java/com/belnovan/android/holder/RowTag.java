package com.belnovan.android.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views and ids shared by every account list row, kept as the row's tag.
 */
public class RowTag {

	public TextView name;
	public RelativeLayout accountColor;
	public ImageView quickAction;
	/**
	 * Every subclass row carries these; position and id identify the bound item.
	 */
	public int position;
	public long id;
}
