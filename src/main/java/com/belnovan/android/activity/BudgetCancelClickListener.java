/*
 * Leaves the budget form by reporting RESULT_CANCELED to the caller and finishing. setResult has
 * to come before finish() for the result to be delivered.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.view.View;

class BudgetCancelClickListener implements View.OnClickListener {
    final BudgetActivity activity;

    BudgetCancelClickListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
