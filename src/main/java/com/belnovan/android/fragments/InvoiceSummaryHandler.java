/*
 * Fills InvoiceFragment's summary once the bill load finishes: the due date, the open total and
 * its share of the card limit on the limit bar, and whether the paid label or the pay button
 * shows. The pay button's listener is rebuilt on each call with the latest totals.
 */
package com.belnovan.android.fragments;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.AnimationUtil;
import com.belnovan.android.util.BillListener;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.DateFormatter;

import java.util.Calendar;

class InvoiceSummaryHandler implements BillListener {
    final InvoiceFragment fragment;
    InvoiceSummaryHandler(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBill(Double totalOpen, Calendar fatNext, boolean fatNextIsOpen, Calendar venc, Double totalPaid) {
        // A load that finishes after the fragment has left its activity is ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        // Without a due date the line becomes INVISIBLE and keeps its space, and the paid state
        // below can't be reached.
        if (venc != null) {
            fragment.dueView.setText(fragment.getString(R.string.venc) + " " + DateFormatter.formatLongDate(venc));
            fragment.dueView.setVisibility(View.VISIBLE);
        } else {
            fragment.dueView.setVisibility(View.INVISIBLE);
        }
        fragment.payButton.setOnClickListener(new PayInvoiceClickListener(this, totalOpen, totalPaid));
        fragment.loadTotalProgress.setVisibility(View.INVISIBLE);

        // Only a negative open total is shown and drawn on the bar; a zero or positive one blanks
        // the text, and a limit of zero or less skips the whole block.
        if (fragment.cardLimit > 0d) {
            if (totalOpen < 0d) {
                fragment.openTotalView.setText(CurrencyUtils.formatCurrency(totalOpen.doubleValue()));
                // E.g. an open total of -450 on a limit of 1500 gives round(100 * 450 / 1500) =
                // 30.
                int openPercent = (int) Math.round(100d * totalOpen * -1d / fragment.cardLimit);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    animateProgress(openPercent, true);
                } else {
                    fragment.limitBar.setSecondaryProgress(openPercent);
                }
            } else {
                fragment.openTotalView.setText("");
            }
        }

        // The invoice counts as paid when the amount paid covers the open amount and the due date
        // has passed, e.g. 450 paid against an open total of -450; otherwise the pay button shows.
        if (totalPaid >= totalOpen * -1d && venc != null && venc.before(Calendar.getInstance())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                AnimationUtil.fadeIn(fragment.getActivity(), fragment.paidView);
            }
            fragment.payButton.setVisibility(View.GONE);
            fragment.paidView.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                AnimationUtil.fadeOut(fragment.getActivity(), fragment.paidView);
            }
            fragment.paidView.setVisibility(View.GONE);
            fragment.payButton.setVisibility(View.VISIBLE);
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void animateProgress(int secondaryProgress, boolean open) {
        ValueAnimator secondaryProgressAnimator = ValueAnimator.ofInt(0, secondaryProgress);
        secondaryProgressAnimator.setDuration(1000);
        secondaryProgressAnimator.addUpdateListener(new ProgressAnimatorListener(this, open));

        secondaryProgressAnimator.start();
    }
}
