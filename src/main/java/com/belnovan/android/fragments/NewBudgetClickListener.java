/*
 * Opens `BudgetListActivity` for a result with request code 16, the same code that
 * `BudgetItemClickListener` uses.
 */
package com.belnovan.android.fragments;

import android.content.Intent;
import android.view.View;

import com.belnovan.android.activity.BudgetListActivity;

class NewBudgetClickListener implements View.OnClickListener {

    final BudgetFragment fragment;


    NewBudgetClickListener(BudgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), BudgetListActivity.class);
        fragment.startActivityForResult(intent, 16);
    }
}
