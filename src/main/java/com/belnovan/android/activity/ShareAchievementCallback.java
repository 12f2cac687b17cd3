/*
 * Handles the reply to the SHARE achievement update started by InvitationCountCallback. It reaches
 * the achievements screen through that callback's activity field.
 */
package com.belnovan.android.activity;

import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.GamePreferences;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

/**
 * Marks SHARE as achieved locally once the game-service update is carried out, then redraws progress.
 */
class ShareAchievementCallback implements ResultCallback {
    final InvitationCountCallback invitationCallback;

    ShareAchievementCallback(InvitationCountCallback callback) {
        this.invitationCallback = callback;
    }

    @Override
    public void onResult(Result result) {
        // Register this only for achievement update calls, since other Result types fail this
        // cast.
        onShareAchievementUpdated((Achievements.UpdateAchievementResult) result);
    }

    public void onShareAchievementUpdated(Achievements.UpdateAchievementResult result) {
        // On any other status SHARE keeps its stored state. InvitationCountCallback asks for the
        // update again on a later positive count while that state reads LOCKED.
        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
            GamePreferences.saveAchievementState(invitationCallback.activity, Achievement.SHARE, AchievementState.ACHIEMENTED);
        }
        invitationCallback.activity.refreshProgress();
    }

}
