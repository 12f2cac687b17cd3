/*
 * Builds and shares a personal invite link. shareInvite sends a user with no session to the login
 * screen, and otherwise opens a share chooser whose text is the link from getInviteLink.
 * getInviteLink appends the current user's object id to the link's referrer parameter. A single
 * eagerly built instance is reached through getInstance.
 */
package com.belnovan.android.communication;

import android.content.Context;
import android.content.Intent;

import com.belnovan.android.activity.LoginActivity;
import com.belnovan.android.activity.R;
import com.parse.ParseUser;

public class InviteSharer {

    private static InviteSharer instance = new InviteSharer();

    private InviteSharer() {

    }

    public static InviteSharer getInstance() {
        return instance;
    }

    /**
     * A user must be logged in, since the id is read from the current user.
     */
    public String getInviteLink() {
        return "https://play.google.com/store/apps/details?id=incomeincloud.android.activity&referrer=invitedBy%3D" + ParseUser.getCurrentUser()
                .getObjectId();
    }

    public void shareInvite(Context ctx) {

        // Without a session the login screen opens with two boolean flags set, so the link is
        // built only once a user is known.
        if (ParseUser.getCurrentUser() == null) {
            Intent intent = new Intent(ctx, LoginActivity.class);
            intent.putExtra("ARG_FIRST_LOGIN", true);
            intent.putExtra("ARG_LOG_AND_GO", true);
            ctx.startActivity(intent);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getInviteLink());
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.invite_subject));
            ctx.startActivity(Intent.createChooser(sendIntent, ctx.getString(R.string.app_name)));
        }

    }

}
