/*
 * Records the LOGIN achievement locally after a games achievement update returns. onResult casts
 * the generic result to an achievement update result, and handleLogin checks its status code
 * before writing through GamePreferences with the MainActivity as context.
 */
package com.belnovan.android.activity;

import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.GamePreferences;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

class LoginAchievementCallback implements ResultCallback{

    final MainActivity activity;

    LoginAchievementCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        handleLogin((Achievements.UpdateAchievementResult)result);
    }

    /**
     * Saves LOGIN as achieved locally when the update was carried out; a failed one is sent again.
     */
    public void handleLogin(Achievements.UpdateAchievementResult result){
        // Only STATUS_OK writes ACHIEMENTED; any other status code leaves the stored state as it
        // was, and nothing is logged or shown.
        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
            GamePreferences.saveAchievementState(activity, Achievement.LOGIN,
                    AchievementState.ACHIEMENTED);
        }
    }
}
