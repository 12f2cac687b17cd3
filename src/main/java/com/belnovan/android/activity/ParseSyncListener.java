/*
 * Once the purchase data arrives as a ParseObject, starts an ActiveCountTask for the edit activity
 * whose result goes to an AccountLimitCallback holding this listener and that object.
 */
package com.belnovan.android.activity;

import com.belnovan.android.IapCallback;
import com.belnovan.android.service.ActiveCountTask;
import com.parse.ParseObject;

class ParseSyncListener implements IapCallback {
	final AccountEditActivity conductor;

	ParseSyncListener(AccountEditActivity accountEditActivity) {
		conductor = accountEditActivity;
	}

	@Override
	public void onIapLoaded(ParseObject value) {
		new ActiveCountTask(conductor, new AccountLimitCallback(this, value))
				.execute();
	}
}
