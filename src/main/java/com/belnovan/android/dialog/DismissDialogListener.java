package com.belnovan.android.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Cancel of the offer dialogs: it only closes the dialog.
 */
class DismissDialogListener implements View.OnClickListener {
    /**
     * Typed as any DialogFragment, so all the offer dialogs share this one class.
     */
    final DialogFragment dialog;

    DismissDialogListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
