/*
 * Fills a budget holder's spent, remaining and progress views from per-category totals. Only
 * totals whose category id is listed in the budget's sparse array are summed against the limit.
 */
package com.belnovan.android.fragments;

import android.util.SparseArray;

import com.belnovan.android.activity.R;
import com.belnovan.android.model.TransactionSummary;
import com.belnovan.android.service.CategoryTotalsCallback;
import com.belnovan.android.util.CurrencyUtils;

import java.util.ArrayList;
import java.util.Iterator;

class BudgetTotalsCallback implements CategoryTotalsCallback {

    final BudgetFragment fragment;
    final SparseArray categoryIds;
    final BudgetFragment.BudgetHolder holder;
    final double budgetLimit;

    BudgetTotalsCallback(BudgetFragment fragment, SparseArray categoryIds, BudgetFragment.BudgetHolder holder, double budgetLimit){
        this.fragment = fragment;
        this.categoryIds = categoryIds;
        this.holder = holder;
        this.budgetLimit = budgetLimit;
    }

    @Override
    public void onResult(ArrayList list, boolean expectIncome) {
        // With no totals, or when the fragment is detached, the views keep whatever they showed
        // before.
        if (fragment.getActivity() == null || list.size() == 0) {
            return;
        }
        double income = 0;
        for (Iterator i = list.iterator(); i.hasNext(); ) {

            TransactionSummary item = (TransactionSummary) i.next();

            // Matches on values of the sparse array, not its keys, compared with equals.
            for (int k = 0; k < categoryIds.size(); k++) {
                // Each summary's id is boxed to a `Long` so `equals` can match the sparse array's
                // values; values of another boxed type would never match. A category id that
                // appears twice among the values is added twice.
                if (Long.valueOf(item.id).equals(categoryIds.valueAt(k))) {
                    income += item.income;
                }
            }
        }
        holder.valueAtual.setText(CurrencyUtils.formatCurrency(income));

        double rest = budgetLimit - income;

        StringBuilder title = new StringBuilder(CurrencyUtils.formatCurrency(rest));
        title.append(" ");
        if (rest >= 0) {
            title.append(fragment.getString(R.string.budget_rest));
        } else {
            title.append(fragment.getString(R.string.budget_over));
        }
        holder.valueRest.setText(title.toString());

        // Uses the same scale as the chart callback, where 50 equals the limit. For example, an
        // income of 120 against a limit of 80 gives 75, set as primary progress; an income of 40
        // gives 25, set as secondary progress.
        int inc = (int) Math.floor((50 * income) / budgetLimit);

        if (inc > 50) {
            holder.progressBar.setProgress(inc);
            holder.progressBar.setSecondaryProgress(0);
        } else {
            holder.progressBar.setProgress(0);
            holder.progressBar.setSecondaryProgress(inc);
        }

    }
}
