package com.belnovan.android.fragments;

import android.view.View;

/**
 * Forwards the clicked view's id to the parent, which opens the expense form.
 */
class NewCostClickListener implements View.OnClickListener {

    final NewsTodayFragment parent;


    NewCostClickListener(NewsTodayFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Identical to the income and transfer listeners; only the view's id tells them apart.
        parent.handleAction(v.getId());
    }
}
