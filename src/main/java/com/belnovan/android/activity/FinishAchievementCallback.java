package com.belnovan.android.activity;

import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.AchievementStep;
import com.belnovan.android.gamefication.GamePreferences;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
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
        // The result status is not checked. The steps move on to FINISH and PIN is saved as
        // achieved even if the update failed.
        activity.gameSteps.setStep(AchievementStep.FINISH);
        GamePreferences.saveAchievementState(activity, Achievement.PIN,
                AchievementState.ACHIEMENTED);
    }
}
