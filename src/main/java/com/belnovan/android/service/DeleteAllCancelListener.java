/*
 * Cancel-button handler for DeleteAllTask's progress dialog. It sets the task's cancelled flag,
 * which deleteRow checks before each delete, and then closes the dialog.
 */
package com.belnovan.android.service;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnClickListener {
	
	final DeleteAllTask owner;
	
	DeleteAllCancelListener(DeleteAllTask owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		owner.cancelled = true;
		dialog.cancel();
	}
}
