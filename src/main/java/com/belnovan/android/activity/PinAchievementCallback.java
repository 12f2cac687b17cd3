/*
 * Handles the reply to a PIN achievement update on the achievements screen. onResult narrows the
 * Result, and onAchievementUpdated then advances the guided steps and the stored state.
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
 * Moves the guided steps to FINISH and marks PIN achieved once the update is carried out.
 */
class PinAchievementCallback implements ResultCallback {
    final AchievementsActivity activity;

    PinAchievementCallback(AchievementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // Register this only for achievement update calls, because other Result types fail this
        // cast.
        onAchievementUpdated((Achievements.UpdateAchievementResult) result);
    }

    public void onAchievementUpdated(Achievements.UpdateAchievementResult result) {
        // The step moves to FINISH before the status is checked, so it advances even when the
        // update fails and PIN stays unachieved locally.
        activity.gameSteps.setStep(AchievementStep.FINISH);
        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
            GamePreferences.saveAchievementState(activity, Achievement.PIN, AchievementState.ACHIEMENTED);
        }
        activity.refreshProgress();
    }
}
