/*
 * Forwards a tap on the save view to BudgetActivity.saveBudget(), holding only the activity it was
 * built with.
 */
package com.belnovan.android.activity;

import android.view.View;

class BudgetSaveClickListener implements View.OnClickListener {
    final BudgetActivity activity;

    BudgetSaveClickListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveBudget();
    }
}
