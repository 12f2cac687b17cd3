/*
 * Implements BudgetSelectionListener around a BudgetFragment reference; both callbacks have empty
 * bodies, so adding or selecting a budget through it changes nothing.
 */
package com.belnovan.android.fragments;

class DefaultBudgetSelectionListener implements BudgetSelectionListener {

    final BudgetFragment budgetFragment;

    DefaultBudgetSelectionListener( BudgetFragment budgetFragment ) {
        this.budgetFragment = budgetFragment;
    }

    @Override
    public void onAddClicked() {

    }

    @Override
    public void onBudgetSelected(Long budgetId) {

    }
}
