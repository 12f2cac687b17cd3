/*
 * Touch handler for InvoiceFragment's limit bar that consumes every touch, so the SeekBar can't be
 * dragged.
 */
package com.belnovan.android.fragments;

import android.view.MotionEvent;
import android.view.View;

class InvoiceTouchListener implements View.OnTouchListener {
    final InvoiceFragment fragment;

    InvoiceTouchListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
