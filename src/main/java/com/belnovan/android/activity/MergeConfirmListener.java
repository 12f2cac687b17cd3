/*
 * Yes button of the merge confirmation. It merges the ids chosen in the account selection dialog
 * under the typed name, reloads the account cursor and totals, and closes the dialog.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class MergeConfirmListener implements DialogInterface.OnClickListener
{
    final MergeConfirmDialogListener parent;

    MergeConfirmListener(MergeConfirmDialogListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.parent.parent.activity.accountDao
            .mergeAccounts(this.parent.parent.dialog.getSelectedIds(), this.parent.input.getText().toString());
        // The reload comes after the merge so the list and totals show the merged account.
        this.parent.parent.activity.reloadCursor();
        this.parent.parent.activity.refreshTotals();
        dialogInterface.cancel();
    }
}
