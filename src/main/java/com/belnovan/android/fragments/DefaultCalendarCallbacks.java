/*
 * Supplies a CalendarSelectionListener bound to a NewsTodayFragment, which uses it as the starting
 * value of its callbacks field; both date callbacks do nothing.
 */
package com.belnovan.android.fragments;

import java.util.Calendar;

class DefaultCalendarCallbacks implements CalendarSelectionListener {

    final NewsTodayFragment fragment;

    DefaultCalendarCallbacks(NewsTodayFragment newsTodayFragment) {
        fragment = newsTodayFragment;
    }

    @Override
    public void onDateSelected(Calendar date) {

    }

    @Override
    public void onDateItemSelected(Calendar date, Long amount) {

    }
}
