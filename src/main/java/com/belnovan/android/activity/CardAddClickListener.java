/*
 * Forwards a click to the account activity's handleAddAction with the clicked view's id, so the
 * activity decides what to add.
 */
package com.belnovan.android.activity;

import android.view.View;

class CardAddClickListener implements View.OnClickListener {
	final AccountActivity activity;
	
	CardAddClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleAddAction(v.getId());
	}
}
