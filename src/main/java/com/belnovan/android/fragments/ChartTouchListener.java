/*
 * Consumes every touch on its view by returning true, so none of the events reach the view's own
 * handling.
 */
package com.belnovan.android.fragments;

import android.view.MotionEvent;
import android.view.View;

class ChartTouchListener implements View.OnTouchListener {

    final BudgetFragment fragment;


    ChartTouchListener(BudgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
