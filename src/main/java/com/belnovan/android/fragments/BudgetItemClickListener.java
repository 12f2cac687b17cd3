/*
 * Opens `BudgetActivity` for one budget, passing its id under "_id".
 */
package com.belnovan.android.fragments;

import android.content.Intent;
import android.view.View;

import com.belnovan.android.activity.BudgetActivity;

class BudgetItemClickListener implements View.OnClickListener {

    final BudgetFragment fragment;
    final long budgetId;


    BudgetItemClickListener(BudgetFragment fragment, long budgetId) {
        this.fragment = fragment;
        this.budgetId = budgetId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), BudgetActivity.class);
        intent.putExtra("_id", budgetId);
        // Request code 16 is also used by `NewBudgetClickListener`, so both screens return to the
        // same result handling.
        fragment.startActivityForResult(intent, 16);
    }
}
