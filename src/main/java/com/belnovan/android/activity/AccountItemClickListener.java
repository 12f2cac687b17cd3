/*
 * Opens an account's transactions when its row is clicked, taking the row position from the RowTag
 * on the row layout and the card flag from the activity adapter's cursor at that position.
 */
package com.belnovan.android.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnovan.android.holder.RowTag;

/**
 * Listener for the account row click - opens the transactions of the account
 */
class AccountItemClickListener implements View.OnClickListener {
	final AccountListAdapter listAdapter;

	AccountItemClickListener(AccountListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public void onClick(View v) {
		// The tagged row layout sits two parents above the clicked view.
		RelativeLayout layout = (RelativeLayout) v.getParent().getParent();
		RowTag tag = (RowTag) layout.getTag();
		Cursor cursor = listAdapter.accountActivity.adapter.getCursorAt(tag.position);
		// An is_card value of 1 means a card; any other value means a plain account.
		boolean isCard = cursor.getInt(cursor
				.getColumnIndex("is_card")) == 1;

		listAdapter.accountActivity.openTransactions(listAdapter.getItemId(tag.position), isCard);
	}
}
