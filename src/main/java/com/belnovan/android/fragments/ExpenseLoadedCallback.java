/*
 * Receives the "DESPESA" total after IncomeLoadedCallback has loaded the "RECEITA" total, and uses
 * the pair to fill CurrentMonthFragment's month figures and bar. It colours the difference and
 * works out, as percents, how far the month has run and how much of the income is spent. It then
 * sets or animates the bar and writes the labels. ProgressListener and SecondaryProgressListener
 * carry each animation frame to the bar through incomeCallback.
 */
package com.belnovan.android.fragments;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.CategoryTotalListener;
import com.belnovan.android.util.CurrencyUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

class ExpenseLoadedCallback implements CategoryTotalListener {
    final IncomeLoadedCallback incomeCallback;
    /**
     * The "RECEITA" total captured when this callback was created, and compared with the "DESPESA"
     * total it receives.
     */
    final Double income;
    ExpenseLoadedCallback(IncomeLoadedCallback incomeCallback, Double income) {
        this.incomeCallback = incomeCallback;
        this.income = income;
    }

    @Override
    public void onCategoryTotal(Double total) {
        if (incomeCallback.fragment.getActivity() == null) {
            return;
        }
        // The week of the month as a percent of the month's week count; the integer division runs
        // before ceil, so week 2 of 6 gives 200 / 6 = 33 and week 3 of 5 gives 60.
        int monthPercent = (int) Math.ceil(Calendar.getInstance().get(Calendar.WEEK_OF_MONTH) * 100 / Calendar.getInstance().getActualMaximum(Calendar.WEEK_OF_MONTH));
        // Overspending also swaps the bar to the seekbar_progress_mes_inverso drawable; an even
        // result keeps whatever drawable the bar had.
        if (total > income) {
            // your over
            incomeCallback.fragment.totalMonth.setTextColor(incomeCallback.fragment.getResources().getColor(R.color.text_cost));
            incomeCallback.fragment.monthBar.setProgressDrawable(incomeCallback.fragment.getResources().getDrawable(R.drawable.seekbar_progress_mes_inverso));
        } else if (total < income) {
            // you still have money
            incomeCallback.fragment.totalMonth.setTextColor(incomeCallback.fragment.getResources().getColor(R.color.text_dark));
            incomeCallback.fragment.monthBar.setProgressDrawable(incomeCallback.fragment.getResources().getDrawable(R.drawable.seekbar_progress_mes));
        } else {
            // even!
            incomeCallback.fragment.totalMonth.setTextColor(incomeCallback.fragment.getResources().getColor(R.color.text_dark));
        }
        int spentProgress;
        // Spent progress is monthPercent scaled by the smaller total over the larger one, then
        // clamped into the range 0 to monthPercent.
        if (total > income) {
            // your over
            if (income > 0d) {
                // E.g. income 1000, total 1200 and monthPercent 60 give floor(60 * 1000 / 1200) =
                // 50.
                spentProgress = (int) Math.floor((monthPercent * income) / total);
                if (spentProgress > monthPercent || spentProgress < 0) {
                    spentProgress = monthPercent;
                }
            } else {
                // Spending with zero or negative income leaves the spent marker at 0.
                spentProgress = 0;
            }
        } else if (total < income) {
            // you still have money
            if (total > 0d) {
                // E.g. total 300, income 1000 and monthPercent 60 give floor(60 * 300 / 1000) =
                // 18.
                spentProgress = (int) Math.floor((monthPercent * total) / income);
                if (spentProgress > monthPercent || spentProgress < 0) {
                    spentProgress = monthPercent;
                }
            } else {
                spentProgress = 0;
            }
        } else {
            // even!
            spentProgress = 0;
        }

        // Nothing here hides this view again, so once shown it stays visible.
        if (spentProgress > 0) {
            incomeCallback.fragment.spentOfReceivedView.setVisibility(View.VISIBLE);
        }
        // With both totals zero the bar is cleared. Otherwise both values are set directly first,
        // and on Honeycomb and later the animation then replays them from 0.
        if (total == 0d && income == 0d) {
            incomeCallback.fragment.monthBar.setProgress(0);
            incomeCallback.fragment.monthBar.setSecondaryProgress(0);
        } else {
            incomeCallback.fragment.monthBar.setProgress(spentProgress);
            incomeCallback.fragment.monthBar.setSecondaryProgress(monthPercent);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                incomeCallback.fragment.monthBar.setSecondaryProgress(monthPercent);
                incomeCallback.fragment.monthBar.setProgress(spentProgress);
            } else {
                animateProgress(monthPercent, spentProgress);
            }
        }

        incomeCallback.fragment.despesaProgress.setVisibility(View.GONE);

        incomeCallback.fragment.expenseMonthView.setText(CurrencyUtils.formatCurrency(total));
        // E.g. income 1000 and total 1200 show -200 in totalMonth, which was coloured text_cost
        // above.
        double totalAmount = income - total;
        incomeCallback.fragment.totalMonth.setText(CurrencyUtils.formatCurrency(totalAmount));

        DecimalFormat myFormatter = new DecimalFormat();
        // At most two fraction digits, so total 1 and income 3 give 33.33, while total 300 and
        // income 1000 give 30.
        myFormatter.setMaximumFractionDigits(2);
        // Expense as a percentage of income, up to two decimals.
        String output = myFormatter.format((100.0d * total.doubleValue())/income.doubleValue());
        // Without income, or with a non-positive result, the label falls back to a plain "0%".
        if (income > 0d && (100.0d * total.doubleValue())/income.doubleValue() > 0.0) {
            incomeCallback.fragment.barLabelView.setText(output + "%");
        } else {
            incomeCallback.fragment.barLabelView.setText("0%");
        }
    }

    /**
     * Called only on Honeycomb and later, where ValueAnimator exists. Both animations start at 0;
     * the month marker reaches its value in 1000 ms and the spent marker in 1500 ms, and each
     * frame is written to the bar by its listener.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void animateProgress(int secondaryProgress, int progress) {
        // Start animation for secondary bar
        ValueAnimator secondaryProgressAnimator = ValueAnimator.ofInt(0, secondaryProgress);
        secondaryProgressAnimator.setDuration(1000);
        secondaryProgressAnimator.addUpdateListener(new SecondaryProgressListener(this));

        secondaryProgressAnimator.start();

        // Start animation for progress bar
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, progress);
        progressAnimator.setDuration(1500);
        progressAnimator.addUpdateListener(new ProgressListener(this));

        progressAnimator.start();
    }


}
