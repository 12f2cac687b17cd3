/*
 * Reads one field at a time from the cursor's current row by column name; getColumnIndexOrThrow
 * raises IllegalArgumentException for a missing column. getValue signs amounts by the cost flag,
 * and getConfirmStatus maps a confirm value of 1 to "S" and any other value to "N".
 */
package com.belnovan.android.util;

import android.database.Cursor;

public class TransactionCursorReader {

	public static String getAccountId(Cursor cursor) {
		return cursor.getString(cursor
				.getColumnIndexOrThrow("account__id"));
	}

	public static String getName(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndexOrThrow("name"));
	}

	public static String getDescription(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndexOrThrow("desc"));
	}

	public static Double getValue(Cursor cursor) {
		int cost = cursor.getInt(cursor.getColumnIndexOrThrow("cost"));
		Double value = cursor.getDouble(cursor
				.getColumnIndexOrThrow("value"));
		// A cost row with a positive value comes back negated, so 12.5 with cost 1 gives -12.5;
		// zero or negative values stay as they are.
		if (cost == 1) {
			if (value > 0) {
				value = value * -1.0d;
			}
		}
		return value;
	}

	public static Integer getConfirm(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndexOrThrow("confirm"));
	}
	
	public static String getConfirmStatus(Cursor cursor) {
		Integer confirmStatus = getConfirm(cursor);
		return confirmStatus == 1 ? "S" : "N";
	}
}
