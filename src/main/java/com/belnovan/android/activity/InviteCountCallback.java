/*
 * Handles the invite count query for the premium screen. It updates the invite text and swaps the
 * share and use-invitation buttons, then writes the count to the current user. InviteSaveCallback
 * hides the loading once that save ends.
 */
package com.belnovan.android.activity;

import android.view.View;

import com.belnovan.android.activity.R;
import com.parse.CountCallback;
import com.parse.ParseException;

/**
 * Shows the invite progress and stores the count on the current user. On error (count -1) it only
 * hides the loading.
 */
class InviteCountCallback implements CountCallback {
    InviteCountCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        PremiumActivity activity = this.activity;
        if(e != null) {
            activity.loading.hide();
            return;
        }
        if(count > 0) {
            activity.inviteCount.setText(String.format(activity.getString(R.string.invite_count), String.valueOf(count)));
        }

        // Three or more invites unlock the invitation: with a count of 3, the share button is
        // hidden and the congratulations text replaces the count text set just above.
        if(count > 2) {
            activity.actionShare.setVisibility(View.GONE);
            activity.actionUseInvitation.setVisibility(View.VISIBLE);
            activity.inviteCount.setText(R.string.congrats_invitation);
        } else {
            activity.actionShare.setVisibility(View.VISIBLE);
            activity.actionUseInvitation.setVisibility(View.GONE);
        }

        activity.inviteCount.setVisibility(View.VISIBLE);
        activity.currentUser.put("invitationCount", Integer.valueOf(count));
        activity.currentUser.saveInBackground(new InviteSaveCallback(this));
    }

    final PremiumActivity activity;
}
