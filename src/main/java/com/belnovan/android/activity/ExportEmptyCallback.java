/*
 * Receives account-dialog selection and cancellation events for the export activity and ignores
 * both; neither method uses the stored activity.
 */
package com.belnovan.android.activity;

import com.belnovan.android.callback.AccountsDialogCallback;

class ExportEmptyCallback implements AccountsDialogCallback {

	final ExportActivity exportActivity;

	ExportEmptyCallback(final ExportActivity activity) {
		exportActivity = activity;
	}

	@Override
	public void onAccountsSelected() {
	}

	@Override
	public void onAccountsCancelled() {
	}

}
