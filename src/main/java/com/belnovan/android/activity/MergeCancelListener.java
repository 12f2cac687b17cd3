/*
 * No button of the merge confirmation. It only cancels that dialog, so no accounts are merged.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class MergeCancelListener implements DialogInterface.OnClickListener
{
    final MergeConfirmDialogListener parent;

    MergeCancelListener(MergeConfirmDialogListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
