/*
 * Touch handler for the month bar that reports every touch as consumed, so the SeekBar never
 * follows the user's finger.
 */
package com.belnovan.android.fragments;

import android.view.MotionEvent;
import android.view.View;

class CurrentMonthTouchListener implements View.OnTouchListener {
    final CurrentMonthFragment fragment;

    CurrentMonthTouchListener(CurrentMonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
