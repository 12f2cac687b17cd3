/*
 * Receives the end date chosen in a DatePickerDialog and stores it on the DateRangeDialog in day,
 * month, year order, with month zero-based as DatePicker reports it, then has the dialog refresh
 * its end date.
 */
package com.belnovan.android.dialog;

import android.widget.DatePicker;

class DateRangeEndListener implements android.app.DatePickerDialog.OnDateSetListener
{
	final DateRangeDialog	receiver;
	
	DateRangeEndListener(DateRangeDialog receiver)
	{
		this.receiver = receiver;
	}

	@Override
	public void onDateSet( DatePicker picker, int year, int month, int day )
	{
		receiver.setEndDate( day, month, year );
		receiver.updateEndDate();
	}

}
