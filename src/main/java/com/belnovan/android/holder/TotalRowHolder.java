package com.belnovan.android.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Account row of the account list (projected and current totals); also the plain name/value/colour
 * holder of the main screen's account rows and the today screen's category rows.
 */
public class TotalRowHolder extends RowTag {

	public TextView totalProjetado;
	public TextView totalAtual;
	/**
	 * Used by the plain name, value and colour rows; the account list uses totalProjetado and
	 * totalAtual instead.
	 */
	public TextView nameView;
	public TextView valueView;
	public RelativeLayout colorView;
}
