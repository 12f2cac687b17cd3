// Stand-in for Google Play Games services (not served here): the local player's score on a leaderboard.
package com.google.android.gms.games.leaderboard;

/**
 * The local player's kept (best) score on one leaderboard.
 */
public final class LeaderboardScore {

    private final long rawScore;

    LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }

    @Override
    public String toString() {
        return "LeaderboardScore{rawScore=" + rawScore + "}";
    }
}
