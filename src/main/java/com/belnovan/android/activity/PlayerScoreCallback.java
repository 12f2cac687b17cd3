/*
 * Shows the player's leaderboard score on the achievements screen once the game service returns
 * it, then hides the loading view.
 */
package com.belnovan.android.activity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

class PlayerScoreCallback implements ResultCallback {
    final AchievementsActivity activity;

    PlayerScoreCallback(AchievementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // Register this only for player score loads, since other Result types fail this cast.
        onPlayerScoreLoaded((Leaderboards.LoadPlayerScoreResult) result);
    }

    public void onPlayerScoreLoaded(Leaderboards.LoadPlayerScoreResult result) {
        LeaderboardScore leaderboardScore = result.getScore();
        // A null score leaves the text as it was. For example, a raw score of 1200 is formatted
        // into score_value as 1200. The loading view is hidden in both cases.
        if (leaderboardScore != null) {
            long longScore = leaderboardScore.getRawScore();
            activity.score.setText(String.format(activity.getString(R.string.score_value), String.valueOf(longScore)));
        }
        activity.loading.hide();
    }
}
