package com.belnovan.android.fragments;

import android.view.View;

/**
 * Forwards the clicked view's id to the parent, which decides the filter action.
 */
class FilterClickListener implements View.OnClickListener {

    final NewsTodayFragment parent;


    FilterClickListener(NewsTodayFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.handleAction(v.getId());
    }
}
