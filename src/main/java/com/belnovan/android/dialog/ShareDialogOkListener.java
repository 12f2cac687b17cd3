/*
 * Tracks the conversion before calling ShareHelper.share with the host activity, and then closes
 * the dialog.
 */
package com.belnovan.android.dialog;

import android.view.View;

import com.belnovan.android.util.ShareHelper;

import org.json.JSONObject;

class ShareDialogOkListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareDialogOkListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.mixpanel.track("dialog_share_conversion", (JSONObject) null);
        ShareHelper.share(dialog.getActivity());
        dialog.dismiss();
    }
}
