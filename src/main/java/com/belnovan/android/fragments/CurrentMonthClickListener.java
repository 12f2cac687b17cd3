/*
 * Reports the present moment as the selected date to the parent fragment's calendar callbacks.
 */
package com.belnovan.android.fragments;

import android.view.View;

import java.util.Calendar;

class CurrentMonthClickListener implements View.OnClickListener {

    final NewsTodayFragment parent;


    CurrentMonthClickListener(NewsTodayFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.callbacks.onDateSelected(Calendar.getInstance());
    }
}
