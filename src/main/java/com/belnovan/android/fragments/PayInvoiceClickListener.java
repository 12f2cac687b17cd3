package com.belnovan.android.fragments;

import android.view.View;

/**
 * Passes the invoice's open and paid totals to the host's onPayInvoice; either may be null.
 */
class PayInvoiceClickListener implements View.OnClickListener {

    final InvoiceSummaryHandler owner;
    final Double totalOpen;
    final Double totalPaid;

    /**
     * The totals are fixed when the listener is built; a later click still reports these values.
     */
    PayInvoiceClickListener(InvoiceSummaryHandler owner, Double totalOpen, Double totalPaid) {
        this.owner = owner;
        this.totalOpen = totalOpen;
        this.totalPaid = totalPaid;
    }

    @Override
    public void onClick(View v) {
        // owner.fragment.callbacks must be set by the time of the click.
        owner.fragment.callbacks.onPayInvoice(totalOpen, totalPaid);
    }
}
