/*
 * Fills a credit card row from a bill result. It hides the loading view, switches the paid icon,
 * shows the amount and a progress bar scaled against maxAmount, and labels the row with the bill
 * month. On API 11 and up the bar is animated through a ProgressAnimationListener; older versions
 * set it at once.
 */
package com.belnovan.android.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.belnovan.android.holder.CreditCardRowHolder;
import com.belnovan.android.util.BillListener;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.DateFormatter;

import java.util.Calendar;

/**
 * Callback for card invoice data
 */
class AccountProgressCallback implements BillListener {
		final AccountListAdapter listAdapter;
		final CreditCardRowHolder holder;
		/**
		 * Scale for the bar; a value of 0 or less skips the amount and bar update entirely.
		 */
		final double maxAmount;

		AccountProgressCallback(AccountListAdapter listAdapter, CreditCardRowHolder holder,
				double amount) {
			this.listAdapter = listAdapter;
			this.holder = holder;
			maxAmount = amount;
		}

		@Override
		public void onBill(Double amountValue, Calendar month, boolean open,
				Calendar after, Double afterAmount) {
			holder.loadTotal.setVisibility(View.INVISIBLE);

			if (open) {
				holder.paidIcon.setVisibility(View.VISIBLE);
			} else {
				holder.paidIcon.setVisibility(View.GONE);
			}

			if (maxAmount > 0) {
				if (amountValue < 0) {
					holder.totalAberto.setText(CurrencyUtils.formatCurrency(amountValue));

					// Negative amounts are flipped into a percentage of maxAmount: -250 against
					// 1000 gives round(25.0) = 25.
					int progressValue = (int) Math.round(100 * amountValue * -1
							/ maxAmount);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						animateProgress(holder, progressValue, true);
					} else {
						holder.barFaturaLimit.setSecondaryProgress(progressValue);
					}
				} else {
					holder.totalAberto.setText("");
				}
			}

			holder.labelFatDate.setText(listAdapter.accountActivity.getString(R.string.em_aberta) + " ("
					+ DateFormatter.formatCalendar(month, "MMMM") + ")");
			// The holder remembers the bill month shown on the row.
			holder.faturaDate = month;
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		protected void animateProgress(CreditCardRowHolder holder, int progressValue,
				boolean secondary) {
			// Counts from 0 to the target over one second, passing each value to the listener.
			ValueAnimator animator = ValueAnimator.ofInt(0, progressValue);
			animator.setDuration(1000);
			animator.addUpdateListener(new ProgressAnimationListener(this, secondary,
					holder));
			animator.start();
		}
	}
