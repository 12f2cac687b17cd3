/*
 * Opens PremiumActivity when a card row's block area is tapped, starting it from the account
 * activity that the adapter holds.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.view.View;

class PremiumClickListener implements View.OnClickListener {
	final AccountListAdapter adapter;
	
	PremiumClickListener(AccountListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.accountActivity, PremiumActivity.class);
		adapter.accountActivity.startActivity(i);
	}
}
