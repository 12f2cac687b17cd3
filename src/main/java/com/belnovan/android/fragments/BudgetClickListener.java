/*
 * Routes a click to opening the fragment's budget when its id is set and positive, and otherwise
 * to adding a new budget, through the fragment's listener.
 */
package com.belnovan.android.fragments;

import android.view.View;

class BudgetClickListener implements View.OnClickListener {

    final BudgetFragment fragment;


    BudgetClickListener(BudgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.budgetId != null && fragment.budgetId > 0) {
            fragment.listener.onBudgetSelected(fragment.budgetId);
        } else {
            fragment.listener.onAddClicked();
        }
    }
}
