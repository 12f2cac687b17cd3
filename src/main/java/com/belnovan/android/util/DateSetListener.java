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
    public void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        form.year = i;
        form.month = j;
        form.day = k;
        // Runs after all three fields are set, so the label never shows a half-updated date.
        form.updateDateLabel();
    }
}
