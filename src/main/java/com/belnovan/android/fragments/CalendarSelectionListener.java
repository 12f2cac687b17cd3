/*
 * Callbacks for picking a month, or a month together with an item id.
 */
package com.belnovan.android.fragments;

import java.util.Calendar;

public interface CalendarSelectionListener {

    void onDateSelected(Calendar month);

    void onDateItemSelected(Calendar month, Long itemId);
}
