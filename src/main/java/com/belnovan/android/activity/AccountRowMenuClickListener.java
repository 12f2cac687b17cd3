package com.belnovan.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.belnovan.android.holder.TotalRowHolder;

/**
 * Menu click listener
 */
class AccountRowMenuClickListener implements View.OnClickListener {
	final AccountListAdapter listAdapter;

	AccountRowMenuClickListener(AccountListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public void onClick(View v) {
		// Account rows carry a TotalRowHolder, and false marks the popup as not being for a card.
		RelativeLayout layout = (RelativeLayout) v.getParent().getParent()
				.getParent();
		TotalRowHolder tag = (TotalRowHolder) layout.getTag();
		listAdapter.accountActivity.showItemPopup(v, tag.position, false);
	}
}
