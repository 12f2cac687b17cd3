/*
 * Reads the CreditCardRowHolder tagged on the row layout three parents above the clicked view and
 * calls openInvoices on the list adapter with false, where the show handler passes true.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.belnovan.android.holder.CreditCardRowHolder;

class HideDetailsClickListener implements View.OnClickListener {
	final AccountListAdapter listAdapter;

	HideDetailsClickListener(AccountListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public void onClick(View v) {
		RelativeLayout layout = (RelativeLayout) v.getParent().getParent()
				.getParent();
		CreditCardRowHolder tag = (CreditCardRowHolder) layout.getTag();
		listAdapter.openInvoices(tag, false);
	}
}
