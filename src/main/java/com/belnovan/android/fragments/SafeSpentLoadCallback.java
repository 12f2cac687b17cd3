/*
 * Receives the loaded sum for `SafeSpentFragment`. It swaps the progress bar for the amount and
 * colors the amount by its sign.
 */
package com.belnovan.android.fragments;

import android.view.View;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.SumListener;

class SafeSpentLoadCallback implements SumListener {

    final SafeSpentFragment fragment;

    SafeSpentLoadCallback(SafeSpentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSum(Double income) {
        // Skips all view updates when the result arrives after the fragment detaches.
        if (fragment.getActivity() == null) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);
        fragment.safeSpentView.setVisibility(View.VISIBLE);

        // Negative sums take the cost color, while zero and positive sums take the other color.
        // For example, -5 is shown in the cost color and 0 is not.
        if (income < 0) {
            fragment.safeSpentView.setTextColor(fragment.getResources().getColor(R.color.text_cost));
        } else {
            fragment.safeSpentView.setTextColor(fragment.getResources().getColor(R.color.text_intervalo));
        }
        fragment.safeSpentView.setText(CurrencyUtils.formatCurrency(income));
    }
}
