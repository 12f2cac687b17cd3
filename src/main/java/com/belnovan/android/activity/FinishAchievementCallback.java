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
 * Runs after the Games service answers an achievement update.
 */
class FinishAchievementCallback implements ResultCallback{

    final MainActivity activity;

    FinishAchievementCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes the result comes from an achievement update call.
        handleFinish((Achievements.UpdateAchievementResult) result);
    }

    public void handleFinish(Achievements.UpdateAchievementResult updateAchievementResult){
        // The steps move on to FINISH; PIN is saved as achieved only when the update was carried
        // out, so a failed one stays UNLOCKED and is sent again.
        activity.gameSteps.setStep(AchievementStep.FINISH);
        if (updateAchievementResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
            GamePreferences.saveAchievementState(activity, Achievement.PIN,
                    AchievementState.ACHIEMENTED);
        }
    }
}
