/*
 * Callback for LoadBillTask: invoice total, cutoff and due dates, and whether any items exist.
 */
package com.belnovan.android.util;

import java.util.Calendar;

public interface BillListener {

	void onBill(Double result, Calendar cutoffDate, boolean hasValues, Calendar dueDate, Double totalValue);
}
