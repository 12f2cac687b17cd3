/*
 * Applies the invitation count for the given Parse user to the achievements screen and stores it
 * on that user. A positive count is shown and can start the SHARE achievement update. A count over
 * two swaps the share action for the use-invitation action. Each successful count is saved to the
 * user's invitationCount field, with the loading view shown until InvitationSaveCallback hides it.
 */
package com.belnovan.android.activity;

import android.view.View;

import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.GamePreferences;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class InvitationCountCallback implements CountCallback {
    final AchievementsActivity activity;
    final ParseUser user;

    InvitationCountCallback(AchievementsActivity activity, ParseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void done(int count, ParseException e) {
        // A failed count comes as -1; it is not shown nor saved.
        if (e != null) {
            activity.loading.hide();
            return;
        }
        if (count > 0) {
            int state = GamePreferences.getAchievementState(activity, Achievement.SHARE);
            if (state == AchievementState.LOCKED.ordinal()) {
                //update achievement imediately if not 0
                activity.updateAchievement(Achievement.SHARE, new ShareAchievementCallback(this));
            }
            activity.inviteCount.setText(String.format(activity.getString(R.string.invite_count), String.valueOf(count)));
        }
        if (count > 2) {
            activity.actionShare.setVisibility(View.GONE);
            activity.actionUseInvitation.setVisibility(View.VISIBLE);
            // This replaces the count text set above, so a count of 3 shows the congrats message
            // instead of the number.
            activity.inviteCount.setText(R.string.congrats_invitation);
        } else {
            activity.actionShare.setVisibility(View.VISIBLE);
            activity.actionUseInvitation.setVisibility(View.GONE);
        }
        activity.inviteCount.setVisibility(View.VISIBLE);
        // A count of 0 also reaches here and is saved, with only the share action visible.
        activity.loading.show();
        user.put("invitationCount", count);
        user.saveInBackground(new InvitationSaveCallback(this));
    }
}
