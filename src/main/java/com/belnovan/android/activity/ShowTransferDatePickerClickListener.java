/*
 * Opens the transfer activity's managed dialog with id 0 through Activity.showDialog, which gets
 * the dialog from onCreateDialog.
 */
package com.belnovan.android.activity;

import android.view.View;

class ShowTransferDatePickerClickListener implements View.OnClickListener
{
    final TransferActivity activity;

    ShowTransferDatePickerClickListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.showDialog(0);
    }
}
