/*
 * Copies the date picked in the transfer date dialog into the activity's year, month and
 * dayOfMonth fields, then redraws the date text. The month is zero-based as DatePicker gives it,
 * so January is 0.
 */
package com.belnovan.android.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class TransferDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final TransferActivity activity;

    TransferDateSetListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        this.activity.year = year;
        this.activity.month = month;
        this.activity.dayOfMonth = dayOfMonth;
        // The text is updated only after all three fields are set.
        this.activity.updateDateText();
    }
}
