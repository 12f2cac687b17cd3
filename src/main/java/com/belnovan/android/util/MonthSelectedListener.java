/*
 * Receives the invoice month computed for a card account and hides the form's loading indicator.
 * It then shows the dt_fat string followed by the month formatted with the pattern MMMM / yyyy.
 */
package com.belnovan.android.util;

import android.view.View;

import com.belnovan.android.activity.R;

import java.util.Calendar;

class MonthSelectedListener
    implements CalendarListener
{
    final TransactionFormActivity form;

    MonthSelectedListener(TransactionFormActivity form)
    {
        this.form = form;
    }

    @Override
    public void onCalendar(Calendar calendar)
    {
        form.loading.hide();
        form.mDtFat.setText(form.getString(R.string.dt_fat) + " " + DateFormatter.formatCalendar(calendar, "MMMM / yyyy"));
        form.mDtFat.setVisibility(View.VISIBLE);
    }
}
