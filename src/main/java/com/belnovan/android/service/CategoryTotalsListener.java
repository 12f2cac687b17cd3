/*
 * Callback that receives a list of group totals together with the income flag the loader used.
 */
package com.belnovan.android.service;

import java.util.ArrayList;

public interface CategoryTotalsListener {

	void onTotals(ArrayList result, boolean includeIncome);
	
}
