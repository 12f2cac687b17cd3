/*
 * Forwards clicks on InvoiceFragment's add-cost button to the hosting activity as
 * onAddTransaction(1); the income button sends 0.
 */
package com.belnovan.android.fragments;

import android.view.View;

class AddCostClickListener implements View.OnClickListener {
    final InvoiceFragment fragment;
    AddCostClickListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callbacks.onAddTransaction(1);
    }
}
