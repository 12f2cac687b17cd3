/*
 * Opens the budget form through BudgetListActivity.openBudgetForm() whenever the bound view is
 * tapped. The listener keeps only the activity.
 */
package com.belnovan.android.activity;

import android.view.View;

class BudgetListActionClickListener implements View.OnClickListener {
    final BudgetListActivity activity;

    BudgetListActionClickListener(BudgetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openBudgetForm();
    }
}
