/*
 * Forwards clicks on InvoiceFragment's add-income button to the hosting activity as
 * onAddTransaction(0); the cost button sends 1.
 */
package com.belnovan.android.fragments;

import android.view.View;

class AddIncomeClickListener implements View.OnClickListener {
    final InvoiceFragment fragment;
    AddIncomeClickListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callbacks.onAddTransaction(0);
    }
}
