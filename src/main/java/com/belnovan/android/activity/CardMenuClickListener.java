package com.belnovan.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.belnovan.android.holder.CardRowHolder;

/**
 * Menu click listener
 */
class CardMenuClickListener implements View.OnClickListener {
	final AccountListAdapter listAdapter;

	CardMenuClickListener(AccountListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public void onClick(View v) {
		// Card rows carry a CardRowHolder, and false marks the popup as being for a card.
		RelativeLayout layout = (RelativeLayout) v.getParent().getParent()
				.getParent();
		CardRowHolder tag = (CardRowHolder) layout.getTag();
		listAdapter.accountActivity.showItemPopup(v, tag.position, false);
	}
}
