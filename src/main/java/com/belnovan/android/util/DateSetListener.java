package com.belnovan.android.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the date picked in the dialog on the utility screen and refreshes its label.
 */
class DateSetListener
    implements android.app.DatePickerDialog.OnDateSetListener
{
    final TabTransactionUtil util;

    DateSetListener(TabTransactionUtil tabtransactionutil)
    {
        util = tabtransactionutil;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        util.year = i;
        util.month = j;
        util.day = k;
        // Runs after all three fields are set, so the label never shows a half-updated date.
        util.updateDateLabel();
    }
}
