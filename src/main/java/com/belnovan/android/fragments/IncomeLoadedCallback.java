/*
 * Receives the "RECEITA" total for CurrentMonthFragment, hides its spinner, shows the amount and
 * then starts the "DESPESA" load.
 */
package com.belnovan.android.fragments;

import android.view.View;

import com.belnovan.android.util.CategoryTotalListener;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.LoadCategoryTotalTask;

class IncomeLoadedCallback implements CategoryTotalListener {
    final CurrentMonthFragment fragment;

    IncomeLoadedCallback(CurrentMonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryTotal(Double total) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.receitaProgress.setVisibility(View.GONE);

        fragment.incomeMonthView.setText(CurrencyUtils.formatCurrency(total));

        // The second load is chained here so ExpenseLoadedCallback always gets this total, and it
        // reaches the fragment through this object.
        LoadCategoryTotalTask refreshTask = new LoadCategoryTotalTask(fragment.getActivity(),
                new ExpenseLoadedCallback(this, total));
        refreshTask.execute("DESPESA");
    }
}
