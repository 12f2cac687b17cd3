/*
 * Consumes every touch on the view it is attached to by returning true. Because of this, the
 * view's own touch handling never receives those events.
 */
package com.belnovan.android.fragments;

import android.view.MotionEvent;
import android.view.View;

class BudgetTouchListener implements View.OnTouchListener {

    final BudgetFragment fragment;


    BudgetTouchListener(BudgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
