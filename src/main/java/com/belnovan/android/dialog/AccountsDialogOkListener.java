/*
 * Relays an OK press to onAccountsSelected without arguments. The chosen ids are not passed along
 * and stay available through getSelectedIds on the builder.
 */
package com.belnovan.android.dialog;

import android.content.DialogInterface;

import com.belnovan.android.callback.AccountsDialogCallback;

class AccountsDialogOkListener implements DialogInterface.OnClickListener {
	final AccountsDialogBuilder accounts;
	final AccountsDialogCallback callback;

	AccountsDialogOkListener(AccountsDialogBuilder accounts,
			AccountsDialogCallback callback) {
		this.accounts = accounts;
		this.callback = callback;
	}

	public void onClick(DialogInterface dialog, int which) {
		callback.onAccountsSelected();
	}
}
