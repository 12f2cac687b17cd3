package com.belnovan.android.fragments;

import android.view.View;

/**
 * Forwards the clicked view's id to the parent, which opens the income form.
 */
class NewIncomeClickListener implements View.OnClickListener {

    final NewsTodayFragment parent;


    NewIncomeClickListener(NewsTodayFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Identical to the expense and transfer listeners; only the view's id tells them apart.
        parent.handleAction(v.getId());
    }
}
