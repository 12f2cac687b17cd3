/*
 * Opens the edit activity's managed dialog with id 0 through Activity.showDialog, which gets the
 * dialog from the activity's onCreateDialog.
 */
package com.belnovan.android.activity;

import android.view.View;

class ShowEditDatePickerClickListener implements View.OnClickListener
{
    final TransactionEditActivity activity;

    ShowEditDatePickerClickListener(TransactionEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.showDialog(0);
    }
}
