/*
 * Confirm handler that deletes the open budget through the content resolver and then closes the
 * form.
 */
package com.belnovan.android.activity;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;

class BudgetDeleteClickListener implements DialogInterface.OnClickListener {
    final BudgetActivity activity;

    BudgetDeleteClickListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // budgetId must be set, because it is unboxed into the row id appended to
        // BudgetContract.contentUri.
        Uri budgetUri = ContentUris.withAppendedId(BudgetContract.contentUri, activity.budgetId);
        activity.getContentResolver().delete(budgetUri, null, null);
        activity.finish();
    }
}
