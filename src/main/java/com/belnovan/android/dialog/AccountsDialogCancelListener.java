/*
 * Relays a Cancel press on the accounts dialog to onAccountsCancelled with no arguments, and
 * leaves the builder's checked flags as the user set them.
 */
package com.belnovan.android.dialog;

import android.content.DialogInterface;

import com.belnovan.android.callback.AccountsDialogCallback;

class AccountsDialogCancelListener implements DialogInterface.OnClickListener {
	final AccountsDialogBuilder accounts;
	final AccountsDialogCallback callback;

	AccountsDialogCancelListener(AccountsDialogBuilder accounts,
			AccountsDialogCallback callback) {
		this.accounts = accounts;
		this.callback = callback;
	}

	public void onClick(DialogInterface dialog, int which) {
		callback.onAccountsCancelled();
	}
}
