/*
 * Callback that receives the card balance computed by LoadAmountTask.
 */
package com.belnovan.android.util;

public interface AmountListener {

	void onAmount(Double result);
}
