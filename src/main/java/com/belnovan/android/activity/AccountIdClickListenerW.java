/*
 * Forwards a click to the account activity's handleAddAction with the clicked view's id, which
 * lets the activity pick the action.
 */
package com.belnovan.android.activity;

import android.view.View;

class AccountIdClickListenerW implements View.OnClickListener {
	final AccountActivity activity;
	
	AccountIdClickListenerW(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleAddAction(v.getId());
	}
}
