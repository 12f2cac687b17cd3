/*
 * Logs the status message of a games achievement update under the ACHIEVEMENT tag. onResult casts
 * the generic result to an achievement update result and hands it to logResult, which writes one
 * debug line and keeps no state.
 */
package com.belnovan.android.activity;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievements;

class AchievementLogCallback implements ResultCallback {

    final PendingTransactionActivity activity;

    AchievementLogCallback(PendingTransactionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        logResult((Achievements.UpdateAchievementResult)result);
    }

    public void logResult(Achievements.UpdateAchievementResult updateAchievementResult) {
        Log.d("ACHIEVEMENT",
                updateAchievementResult.getStatus().getStatusMessage());
    }
}
