package com.belnovan.android.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * Holder for row of this list. Will be used to speed up adapter for removing
 * the need to use findviewbyid recurrently.
 * </p>
 */
public class GroupRowHolder {

	/**
	 * Holds the row's cached views and its current position.
	 */
	public TextView nameView;

	public ImageView actionButton;

	public Integer position;

}
