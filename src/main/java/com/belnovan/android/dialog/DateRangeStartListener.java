/*
 * Receives a picked date and reorders DatePicker's year, month, day into setStartDate's day,
 * month, year order. It then recomputes the start millis and the button label.
 */
package com.belnovan.android.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateRangeStartListener implements DatePickerDialog.OnDateSetListener {
	final DateRangeDialog dialog;

	DateRangeStartListener(DateRangeDialog dialog) {
		this.dialog = dialog;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		dialog.setStartDate(dayOfMonth, monthOfYear, year);
		dialog.updateStartDate();
	}
}
