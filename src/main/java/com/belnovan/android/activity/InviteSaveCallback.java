/*
 * Ends the invite count flow by hiding the premium screen's loading once the user save finishes,
 * whether or not the save failed.
 */
package com.belnovan.android.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class InviteSaveCallback implements SaveCallback {
    InviteSaveCallback(InviteCountCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        parent.activity.loading.hide();
    }

    final InviteCountCallback parent;
}
