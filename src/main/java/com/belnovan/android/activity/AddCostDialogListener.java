/*
 * On a dialog click, starts TabTransaction for a result with request code 6. It passes this
 * account's id under "account__id" and the flag "cost" set to 1.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AddCostDialogListener implements DialogInterface.OnClickListener {

	final AccountActivity accountActivity;

	final Long accountId;

	AddCostDialogListener(final AccountActivity activity, final Long id) {
		accountActivity = activity;
		accountId = id;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		final Intent form = new Intent(accountActivity, TabTransaction.class);
		form.putExtra("account__id", accountId);
		form.putExtra("cost", 1);
		accountActivity.startActivityForResult(form, 6);
	}

}
