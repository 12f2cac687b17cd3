package com.belnovan.android.activity;

import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.GamePreferences;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievements;

/**
 * Runs after the Games service answers the CLOUD achievement update.
 */
class CloudAchievementCallback implements ResultCallback{

    final MainActivity activity;

    CloudAchievementCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        handleCloud((Achievements.UpdateAchievementResult) result);
    }

    /**
     * Saves CLOUD as achieved locally without checking the result status.
     */
    public void handleCloud(Achievements.UpdateAchievementResult result){
        GamePreferences.saveAchievementState(activity, Achievement.CLOUD,
                AchievementState.ACHIEMENTED);
    }
}
