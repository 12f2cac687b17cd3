package com.belnovan.android.holder;

import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Row of the category and monthly reports: name, projected and confirmed values, share and bar.
 * projected is the category row's projected block only.
 */
public class ChartRowViewHolder {

	public TextView currentValue;
	public TextView projectedValue;
	public TextView name;
	public TextView percent;
	/**
	 * Draws the same share that percent shows as text.
	 */
	public SeekBar percentBar;
	public RelativeLayout projected;
}
