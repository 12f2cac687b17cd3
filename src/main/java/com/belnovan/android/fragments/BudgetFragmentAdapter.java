package com.belnovan.android.fragments;

/**
 * Both callbacks are no-ops; budgetFragment is stored but never used here.
 */
class BudgetFragmentAdapter implements BudgetSelectionListener {

    final BudgetFragment budgetFragment;

    BudgetFragmentAdapter( BudgetFragment budgetFragment ) {
        this.budgetFragment = budgetFragment;
    }

    @Override
    public void onAddClicked() {

    }

    @Override
    public void onBudgetSelected(Long transactionId) {

    }
}
