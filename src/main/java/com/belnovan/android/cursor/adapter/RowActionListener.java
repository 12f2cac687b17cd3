/*
 * Receives row actions with the anchor view, adapter position and the isLote and isTransfer flags.
 */
package com.belnovan.android.cursor.adapter;

import android.view.View;

public interface RowActionListener {
	public void onRowAction(View v, int position, boolean isLote, boolean isTransfer);
}
