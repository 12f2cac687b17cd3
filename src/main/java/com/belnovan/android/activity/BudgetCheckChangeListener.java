/*
 * Ties the category spinner to a check box. Checking the box disables the spinner, and unchecking
 * it enables the spinner again. Nothing else changes.
 */
package com.belnovan.android.activity;

import android.widget.CompoundButton;

class BudgetCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BudgetActivity activity;

    BudgetCheckChangeListener(BudgetActivity budgetActivity) {
        this.activity = budgetActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.categorySpinner.setEnabled(!isChecked);
    }
}
