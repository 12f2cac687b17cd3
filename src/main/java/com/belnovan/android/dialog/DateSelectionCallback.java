/*
 * Callback contract through which a chosen date is handed over as a Calendar.
 */
package com.belnovan.android.dialog;

import java.util.Calendar;

public interface DateSelectionCallback
{
	void onDateSelected(Calendar date);
}
