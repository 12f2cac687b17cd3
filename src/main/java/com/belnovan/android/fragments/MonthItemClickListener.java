/*
 * Sends the current time and the clicked summary's id to the parent fragment's
 * `onDateItemSelected`. The id is read from the entry at click time.
 */
package com.belnovan.android.fragments;

import android.view.View;

import com.belnovan.android.model.TransactionSummary;

import java.util.Calendar;

class MonthItemClickListener implements View.OnClickListener {

    final NewsTodayFragment parent;
    final TransactionSummary entry;

    MonthItemClickListener(NewsTodayFragment parent, TransactionSummary entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        parent.callbacks.onDateItemSelected(Calendar.getInstance(), entry.id);
    }
}
