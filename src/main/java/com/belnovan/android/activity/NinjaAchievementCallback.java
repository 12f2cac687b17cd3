/*
 * Gets its reply through ResultCallback.onResult, which narrows the Result to an
 * UpdateAchievementResult and hands it on to onAchievementUpdated.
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
 * Marks NINJA as achieved locally once the game-service update is carried out, then redraws progress.
 */
class NinjaAchievementCallback implements ResultCallback {
    final AchievementsActivity activity;

    NinjaAchievementCallback(AchievementsActivity activity) {
        this.activity = activity;
    }

    /**
     * Register this only for achievement update calls, since any other Result type fails this cast
     * with a ClassCastException.
     */
    @Override
    public void onResult(Result result) {
        onAchievementUpdated((Achievements.UpdateAchievementResult) result);
    }


    public void onAchievementUpdated(Achievements.UpdateAchievementResult result) {
        // Any status other than STATUS_OK leaves the stored NINJA state unchanged. refreshProgress
        // still runs in every case.
        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
            GamePreferences.saveAchievementState(activity, Achievement.NINJA, AchievementState.ACHIEMENTED);
        }
        activity.refreshProgress();
    }
}
