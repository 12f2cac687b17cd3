package com.belnovan.android.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Time picker hosted in a support DialogFragment. It opens at the current hour and minute.
 */
public class TimePickerFragment extends android.support.v4.app.DialogFragment
{
	private TimePickerDialog.OnTimeSetListener timeListener;
	
	/**
	 * Must be set before onCreateDialog runs. Only that method passes the listener to the dialog.
	 */
	public void setTimeListener(TimePickerDialog.OnTimeSetListener listener)
	{
		this.timeListener = listener;
	}

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Use the current time as the default time in the picker
		Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY gives 0 to 23 whatever the display mode. The 12 or 24 hour display follows
		// the device setting.
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		
		// Create a new instance of TimePickerDialog and return it; a picker recreated after a
		// rotation has lost its listener and reports to the target fragment set by the caller.
		return new TimePickerDialog(getActivity(), timeListener != null ? timeListener
				: (TimePickerDialog.OnTimeSetListener) getTargetFragment(), hour, minute,
				DateFormat.is24HourFormat(getActivity()));
	}

}
