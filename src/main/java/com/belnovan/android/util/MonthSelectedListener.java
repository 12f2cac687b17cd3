package com.belnovan.android.util;

import com.belnovan.android.activity.R;

import java.util.Calendar;

/**
 * Receives the invoice month for a card account and shows it below the account.
 */
class MonthSelectedListener
    implements CalendarListener
{
    final TabTransactionUtil util;

    MonthSelectedListener(TabTransactionUtil tabtransactionutil)
    {
        util = tabtransactionutil;
    }

    @Override
    public void onCalendar(Calendar calendar)
    {
        util.loading.hide();
        // The label is the dt_fat string, a space, then the month name and year, for example
        // "<dt_fat> March / 2024".
        util.mDtFat.setText((new StringBuilder(String.valueOf(util.getString(R.string.dt_fat)))).append(" ").append(DateFormatter.formatCalendar(calendar, "MMMM / yyyy")).toString());
        util.mDtFat.setVisibility(0);
    }
}
