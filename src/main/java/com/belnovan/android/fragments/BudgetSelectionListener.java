/*
 * Callbacks for choosing an existing budget by id or starting a new one.
 */
package com.belnovan.android.fragments;

public interface BudgetSelectionListener {

    void onBudgetSelected(Long id);

    void onAddClicked();
}
