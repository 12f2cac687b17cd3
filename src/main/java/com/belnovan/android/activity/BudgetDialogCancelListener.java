/*
 * Dialog button handler that calls cancel() on its dialog. This closes the dialog and fires its
 * cancel listener if one is set.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class BudgetDialogCancelListener implements DialogInterface.OnClickListener {
    final BudgetActivity activity;

    BudgetDialogCancelListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
