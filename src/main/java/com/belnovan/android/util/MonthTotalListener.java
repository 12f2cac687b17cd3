/*
 * Callback receiving the accumulated total computed by LoadMonthTotalTask.
 */
package com.belnovan.android.util;

public interface MonthTotalListener {

	void onMonthTotal(Double value);
}
