// Stand-in for Google Play Games services (not served here): keeps the local player's leaderboard scores in memory.
package com.google.android.gms.games.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Leaderboard calls. The best submitted score of each leaderboard is kept in memory per
 * application (one local player); a higher score is better. There is one score per leaderboard
 * whatever time span or collection is asked for. With a client that is not connected nothing is
 * changed and the load result carries STATUS_CLIENT_RECONNECT_REQUIRED. Results are delivered on
 * the main looper.
 */
public class Leaderboards {

    private static final String TAG = "Leaderboards";

    /** Intent action of a leaderboard screen; no screen answers it here. */
    static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

    public interface LoadPlayerScoreResult extends Result {

        /** The kept score, or null when none was submitted. */
        LeaderboardScore getScore();
    }

    private static final class PlayerScoreResult implements LoadPlayerScoreResult {
        private final Status status;
        private final LeaderboardScore score;

        PlayerScoreResult(Status status, LeaderboardScore score) {
            this.status = status;
            this.score = score;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public LeaderboardScore getScore() {
            return score;
        }
    }

    /** Best score of each leaderboard id, per application. */
    private static final Map<Context, Map<String, Long>> STORE = new WeakHashMap<Context, Map<String, Long>>();

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        Status status;
        LeaderboardScore score = null;
        if (client == null || !client.isConnected()) {
            status = new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED,
                    "client not connected: score of " + leaderboardId + " not loaded");
        } else {
            Long best = bestScore(client, leaderboardId);
            if (best != null) {
                score = new LeaderboardScore(best.longValue());
            }
            status = new Status(GamesStatusCodes.STATUS_OK, best == null
                    ? "no score on " + leaderboardId : "score on " + leaderboardId + " is " + best);
        }
        Log.d(TAG, status.getStatusMessage());
        return new PendingResult<LoadPlayerScoreResult>(new PlayerScoreResult(status, score));
    }

    /**
     * Keeps the score when it beats the kept one.
     */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        if (client == null || !client.isConnected()) {
            Log.w(TAG, "client not connected: score " + score + " on " + leaderboardId + " not submitted");
            return;
        }
        long best;
        synchronized (STORE) {
            Map<String, Long> scores = storeOf(client);
            Long kept = scores.get(leaderboardId);
            // This always keeps the higher score. The real service follows each leaderboard's
            // configured score order, which can favour lower scores.
            best = kept == null ? score : Math.max(kept.longValue(), score);
            scores.put(leaderboardId, best);
        }
        Log.d(TAG, "submitted " + score + " on " + leaderboardId + ", best is " + best);
    }

    /**
     * An intent for a leaderboard screen. No screen is bundled, so nothing in the app answers it;
     * the extras hold the leaderboard id and the kept score, if any.
     */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
        intent.putExtra("leaderboardId", leaderboardId);
        Long best = client == null ? null : bestScore(client, leaderboardId);
        if (best != null) {
            intent.putExtra("rawScore", best.longValue());
        }
        return intent;
    }

    private static Long bestScore(GoogleApiClient client, String leaderboardId) {
        synchronized (STORE) {
            return storeOf(client).get(leaderboardId);
        }
    }

    private static Map<String, Long> storeOf(GoogleApiClient client) {
        Map<String, Long> scores = STORE.get(client.getContext());
        if (scores == null) {
            scores = new HashMap<String, Long>();
            STORE.put(client.getContext(), scores);
        }
        return scores;
    }
}
