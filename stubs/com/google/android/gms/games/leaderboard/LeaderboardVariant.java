// Stand-in for Google Play Games services (not served here): time span and collection of a leaderboard.
package com.google.android.gms.games.leaderboard;

/**
 * Leaderboard variants. Only the all-time span and the public collection exist here.
 */
public final class LeaderboardVariant {

    public static final int TIME_SPAN_ALL_TIME = 2;

    public static final int COLLECTION_PUBLIC = 0;

    private LeaderboardVariant() {
    }
}
