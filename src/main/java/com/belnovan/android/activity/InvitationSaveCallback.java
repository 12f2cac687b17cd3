/*
 * Ends the invitation save by hiding the achievements screen's loading view, reached through the
 * count callback. It does this whether or not the save failed.
 */
package com.belnovan.android.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class InvitationSaveCallback implements SaveCallback {
    final InvitationCountCallback invitationCallback;

    InvitationSaveCallback(InvitationCountCallback callback) {
        this.invitationCallback = callback;
    }

    @Override
    public void done(ParseException e) {
        invitationCallback.activity.loading.hide();
    }
}
