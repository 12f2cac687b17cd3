/*
 * Copies the date chosen in a picker into the export activity's end year, month and day fields,
 * then refreshes the end-date text. The month stays zero-based, as DatePickerDialog reports it.
 */
package com.belnovan.android.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ExportToDateListener implements DatePickerDialog.OnDateSetListener {

	final ExportActivity exportActivity;

	ExportToDateListener(final ExportActivity activity) {
		exportActivity = activity;
	}

	@Override
	public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
			final int dayOfMonth) {
		exportActivity.endYear = year;
		exportActivity.endMonth = monthOfYear;
		exportActivity.endDay = dayOfMonth;
		exportActivity.updateEndDateText();
	}

}
