/*
 * Shows the month total that LoadMonthTotalTask delivers in CurrentMonthFragment's
 * accumulatedView, formatted as currency and coloured by its sign.
 */
package com.belnovan.android.fragments;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.MonthTotalListener;

class AccumulatedLoadedCallback implements MonthTotalListener {
    final CurrentMonthFragment fragment;
    AccumulatedLoadedCallback(CurrentMonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMonthTotal(Double total) {
        // The load can finish after the fragment has left its activity, when its resources can no
        // longer be reached, so the result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // A negative total such as -12.5 takes text_cost, while zero and positive totals both take
        // text_dark.
        if (total < 0d) {
            fragment.accumulatedView.setTextColor(fragment.getResources().getColor(R.color.text_cost));
        } else if (total > 0d) {
            fragment.accumulatedView.setTextColor(fragment.getResources().getColor(R.color.text_dark));
        } else {
            fragment.accumulatedView.setTextColor(fragment.getResources().getColor(R.color.text_dark));
        }
        fragment.accumulatedView.setText(CurrencyUtils.formatCurrency(total.doubleValue()));
    }
}
