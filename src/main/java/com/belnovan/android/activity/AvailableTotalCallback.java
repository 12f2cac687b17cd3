/*
 * Writes the ending balance it receives into the card row's available-total text, prefixed by the
 * localized available-total label and a space.
 */
package com.belnovan.android.activity;

import com.belnovan.android.holder.CreditCardRowHolder;
import com.belnovan.android.util.AmountListener;
import com.belnovan.android.util.CurrencyUtils;

/**
 * Callback to handle account ending balance for available total amount
 */
class AvailableTotalCallback implements AmountListener {
		final AccountListAdapter listAdapter;
		final CreditCardRowHolder holder;

		AvailableTotalCallback(AccountListAdapter listAdapter, CreditCardRowHolder holder) {
			this.listAdapter = listAdapter;
			this.holder = holder;
		}

		@Override
		public void onAmount(Double amount) {
			// The amount is formatted by CurrencyUtils before it is joined to the label.
			holder.totalDisponivel.setText(listAdapter.accountActivity.getString(R.string.total_disponivel)
					+ " "
					+ CurrencyUtils.formatCurrency(amount));
		}
	}
