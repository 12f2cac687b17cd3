/*
 * Callback receiving the month balance computed by LoadSumTask.
 */
package com.belnovan.android.util;

public interface SumListener {

	void onSum(Double value);
}
