/*
 * Callback receiving the current month's expense or income total from LoadCategoryTotalTask.
 */
package com.belnovan.android.util;

public interface CategoryTotalListener {

	void onCategoryTotal(Double result);
}
