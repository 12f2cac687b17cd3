/*
 * Formats a Calendar or epoch milliseconds as text with SimpleDateFormat in the default time zone,
 * building a new formatter on each call. formatLongDate uses a fixed weekday, day, month and year
 * pattern, while the other two methods take the pattern from the caller.
 */
package com.belnovan.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {

	public static String formatLongDate(Calendar date) {
		SimpleDateFormat w = new SimpleDateFormat("EEEE, d MMMM yyyy");
		w.setTimeZone(TimeZone.getDefault());
		String dateString = w.format(date.getTime());
		return dateString;
	}

	public static String formatCalendar(Calendar c, String format) {
		SimpleDateFormat s = new SimpleDateFormat(format);
		s.setTimeZone(TimeZone.getDefault());
		String dateString = s.format(c.getTime());
		return dateString;
	}
	
	public static String formatMillis(long millis, String format) {
		SimpleDateFormat s = new SimpleDateFormat(format);
		s.setTimeZone(TimeZone.getDefault());
		String dateString = s.format(new Date(millis));
		return dateString;
	}
	
}
