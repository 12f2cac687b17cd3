/*
 * Copies the date chosen in a picker into the export activity's start year, month and day fields,
 * then refreshes the start-date text. The month stays zero-based, as DatePickerDialog reports it.
 */
package com.belnovan.android.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ExportFromDateListener implements DatePickerDialog.OnDateSetListener {

	final ExportActivity exportActivity;

	ExportFromDateListener(final ExportActivity activity) {
		exportActivity = activity;
	}

	@Override
	public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
			final int dayOfMonth) {
		exportActivity.startYear = year;
		exportActivity.startMonth = monthOfYear;
		exportActivity.startDay = dayOfMonth;
		exportActivity.updateStartDateText();
	}

}
