/*
 * Writes each tap on an account row into the builder's checked array at the same index, which is
 * what getSelectedIds later reads.
 */
package com.belnovan.android.dialog;

import android.content.DialogInterface;

class AccountsDialogChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {
	final AccountsDialogBuilder accounts;

	AccountsDialogChoiceListener(AccountsDialogBuilder accounts) {
		this.accounts = accounts;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		accounts.checked[which] = isChecked;
	}
}
