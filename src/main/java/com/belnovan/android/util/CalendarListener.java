/*
 * Callback that receives the due date LoadCalendarTask looks up for an account.
 */
package com.belnovan.android.util;

import java.util.Calendar;

public interface CalendarListener {

	void onCalendar(Calendar dueDate);
}
