package com.belnovan.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.belnovan.android.holder.CreditCardRowHolder;

/**
 * Listener for menu click
 */
class CardRowMenuClickListener implements View.OnClickListener {
	final AccountListAdapter listAdapter;

	CardRowMenuClickListener(AccountListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public void onClick(View v) {
		// The row layout holding the CreditCardRowHolder is three levels above the clicked view.
		RelativeLayout layout = (RelativeLayout) v.getParent().getParent()
				.getParent();
		// This cast and the three getParent calls assume a fixed row layout. Moving the view or
		// tagging the row differently throws ClassCastException.
		CreditCardRowHolder tag = (CreditCardRowHolder) layout.getTag();
		listAdapter.accountActivity.showItemPopup(v, tag.position, true);
	}
}
