/*
 * Receives the player's leaderboard score after an achievement update and computes the new total
 * by adding the achievement's points. It then loads the achievement list and hands the total to
 * AchievementsLoadedCallback. That callback reads this object's activity and achievement.
 */
package com.belnovan.android.gamefication;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

class LeaderboardScoreCallback implements ResultCallback {
    final BaseGamesActivity activity;
    final Achievement achievement;

    LeaderboardScoreCallback(BaseGamesActivity activity, Achievement achievement) {
        this.activity = activity;
        this.achievement = achievement;
    }

    @Override
    public void onResult(Result result) {
        onPlayerScoreLoaded((Leaderboards.LoadPlayerScoreResult) result);
    }

    public void onPlayerScoreLoaded(final Leaderboards.LoadPlayerScoreResult scoreResult) {

        long currentScore;
        // For example, a stored score of 120 plus SMS's 15 gives 135; with no usable score the
        // total is just the 15 points.
        if (activity.hasPlayerScore(scoreResult)) {
            currentScore = scoreResult.getScore().getRawScore() + achievement.getPoints();
        } else {
            currentScore = achievement.getPoints();
        }

        Log.d("ACHIEVEMENT", "Score Atual: "+ currentScore);
        ResultCallback loadCallback = new AchievementsLoadedCallback(
                this,
                currentScore);

        // false asks for the cached list rather than forcing a server reload.
        Games.Achievements.load(activity.apiClient, false).setResultCallback(loadCallback);

    }
}
