/*
 * Callback receiving a DayTotals with one day's expense and income sums.
 */
package com.belnovan.android.service;

import com.belnovan.android.model.DayTotals;

public interface SummaryListener {

	void onSummary(DayTotals result);
	
}
