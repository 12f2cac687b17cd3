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
 * Runs after the Games service answers the set-PIN achievement update.
 */
class MainSetPinAchievementCallback implements ResultCallback{

    final MainActivity activity;

    MainSetPinAchievementCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        handleSetPin((Achievements.UpdateAchievementResult) result);
    }

    /**
     * The steps move on to SET_PIN; BUDGET is saved as achieved only when the update was carried
     * out, so a failed one is sent again.
     */
    public void handleSetPin(Achievements.UpdateAchievementResult result){
        activity.gameSteps.setStep(AchievementStep.SET_PIN);
        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
            GamePreferences.saveAchievementState(activity, Achievement.BUDGET,
                    AchievementState.ACHIEMENTED);
        }
    }
}
