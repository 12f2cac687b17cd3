/*
 * Receives CategoryTotalsTask's list of TransactionSummary rows together with the
 * income-or-expense flag it used.
 */
package com.belnovan.android.service;

import java.util.ArrayList;

public interface CategoryTotalsCallback {
    void onResult(ArrayList transactionSummaries, boolean includeIncome);
}
