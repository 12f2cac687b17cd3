/*
 * Handles the reply to an achievement update on the achievements screen. onResult narrows the
 * Result, and onAchievementUpdated then sets the guided step and saves the state.
 */
package com.belnovan.android.activity;

import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.AchievementStep;
import com.belnovan.android.gamefication.GamePreferences;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

/**
 * Moves the guided steps to SET_PIN and marks BUDGET achieved once the update is carried out.
 */
class SetPinAchievementCallback implements ResultCallback {
    final AchievementsActivity activity;

    SetPinAchievementCallback(AchievementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // Register this only for achievement update calls, because other Result types fail this
        // cast.
        onAchievementUpdated((Achievements.UpdateAchievementResult) result);
    }

    public void onAchievementUpdated(Achievements.UpdateAchievementResult result) {
        // The step moves to SET_PIN before the status check, so it advances even on failure. On
        // STATUS_OK, the state saved is BUDGET's.
        activity.gameSteps.setStep(AchievementStep.SET_PIN);
        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
            GamePreferences.saveAchievementState(activity, Achievement.BUDGET, AchievementState.ACHIEMENTED);
        }
        activity.refreshProgress();
    }
}
