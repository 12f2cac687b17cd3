package com.belnovan.android.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the date picked in the dialog on the transaction form and refreshes its label.
 */
class DateSetListener
    implements android.app.DatePickerDialog.OnDateSetListener
{
    final TransactionFormActivity form;

    DateSetListener(TransactionFormActivity form)
    {
        this.form = form;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        form.year = year;
        form.month = month;
        form.day = dayOfMonth;
        // Runs after all three fields are set, so the label never shows a half-updated date.
        form.updateDateLabel();
    }
}
