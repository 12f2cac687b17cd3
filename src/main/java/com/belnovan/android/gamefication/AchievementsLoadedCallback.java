/*
 * Handles the achievement list that LeaderboardScoreCallback loads after an achievement update,
 * and decides whether to submit the new score. It searches the list for the achievement the parent
 * callback carries and checks its type and progress. It then calls submitScoreAndReward on the
 * parent's activity with the precomputed score and the achievement's points.
 */
package com.belnovan.android.gamefication;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

class AchievementsLoadedCallback implements ResultCallback{
    final LeaderboardScoreCallback parent;
    /**
     * Leaderboard score that already includes this achievement's points, computed by the parent
     * callback.
     */
    final long score;

    AchievementsLoadedCallback(LeaderboardScoreCallback parent, long score){
        this.parent = parent;
        this.score = score;
    }

    @Override
    public void onResult(Result result) {
        // Only registered for Games.Achievements.load results, so the cast matches what arrives.
        onAchievementsLoaded((Achievements.LoadAchievementsResult) result);
    }

    public void onAchievementsLoaded(final Achievements.LoadAchievementsResult ach){
        // Set once the matching entry is handled, even when nothing is submitted, so the fallback
        // below does not run for it.
        boolean updateScore = false;
        AchievementBuffer buf = ach.getAchievements();

        if (buf != null) {
            for (int i = 0; i < buf.getCount(); i++) {
                if (buf.get(i).getAchievementId().equals(parent.achievement.getAchievementId())) {
                    Log.d("ACHIEVEMENT", "Achiev Found: " + parent.achievement.getAchievementId());

                    if (buf.get(i).getType() == com.google.android.gms.games.achievement.Achievement.TYPE_INCREMENTAL) {
                        // An incremental achievement only earns the score once every step is done;
                        // for example, 3 of 5 steps marks the entry handled but submits nothing.
                        if (buf.get(i).getTotalSteps() == buf.get(i).getCurrentSteps()) {
                            Log.d("ACHIEVEMENT", "Step Complete: " + buf.get(i).getCurrentSteps());

                            Log.d("ACHIEVEMENT", "Score: "+ score);
                            this.parent.activity.submitScoreAndReward(score, this.parent.achievement.getPoints());

                            updateScore = true;
                        } else {
                            Log.d("ACHIEVEMENT", "Step NOT Complete: " + buf.get(i).getCurrentSteps());
                            updateScore = true;
                        }
                    } else {
                        Log.d("ACHIEVEMENT", "Score: "+ score);
                        this.parent.activity.submitScoreAndReward(score, this.parent.achievement.getPoints());

                        updateScore = true;
                    }
                    break;
                }
            }
            // Releases the buffer after the loop, including after the early break.
            buf.release();
        }

        // Reached when the buffer is null or the achievement is absent from it; the score is
        // submitted anyway.
        if(!updateScore){
            this.parent.activity.submitScoreAndReward(score, this.parent.achievement.getPoints());
        }

    }

}
