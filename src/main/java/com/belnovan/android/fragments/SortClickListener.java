package com.belnovan.android.fragments;

import android.view.View;

/**
 * Forwards the clicked view's id to the parent, which decides the sort action.
 */
class SortClickListener implements View.OnClickListener {

    final NewsTodayFragment parent;


    SortClickListener(NewsTodayFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.handleAction(v.getId());
    }
}
