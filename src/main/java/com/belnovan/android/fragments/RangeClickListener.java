package com.belnovan.android.fragments;

import android.view.View;

/**
 * Passes the stored bounds to the owner's fragment callbacks; either bound may be null.
 */
class RangeClickListener implements View.OnClickListener {

    final InvoiceSummaryHandler owner;
    final Double start;
    final Double end;

    RangeClickListener(InvoiceSummaryHandler owner, Double start, Double end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.callbacks.onRangeSelected(start, end);
    }
}
