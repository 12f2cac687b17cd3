/*
 * Deletes the account held by this listener when the user confirms the dialog. It then reapplies
 * the activity's current period filter and tells the list adapter that its data changed.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class AccountDeleteConfirmListener implements DialogInterface.OnClickListener {

	final AccountActivity accountActivity;

	final Long accountId;

	AccountDeleteConfirmListener(final AccountActivity activity, final Long id) {
		accountActivity = activity;
		accountId = id;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		accountActivity.accountDao.deleteAccount(accountId);
		accountActivity.applyPeriodFilter(accountActivity.filterSelected);
		accountActivity.adapter.notifyDataSetChanged();
	}

}
