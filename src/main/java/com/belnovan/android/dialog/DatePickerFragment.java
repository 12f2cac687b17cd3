package com.belnovan.android.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Date picker hosted in a support DialogFragment. It opens on today's date and reports the choice
 * to the listener set beforehand.
 */
public class DatePickerFragment extends android.support.v4.app.DialogFragment
{
	private DatePickerDialog.OnDateSetListener listener;
	
	/**
	 * Call this before the dialog is created. The listener is only read in onCreateDialog, so
	 * setting it later has no effect on a dialog already built.
	 */
	public void setListener(DatePickerDialog.OnDateSetListener listener)
	{
		this.listener = listener;
	}

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Use the current date as the default date in the picker
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
		// is needed.
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		// Create a new instance of DatePickerDialog and return it; a picker recreated after a
		// rotation has lost its listener and reports to the target fragment set by the caller.
		return new DatePickerDialog(getActivity(), listener != null ? listener
				: (DatePickerDialog.OnDateSetListener) getTargetFragment(), year, month, day);
	}

}
