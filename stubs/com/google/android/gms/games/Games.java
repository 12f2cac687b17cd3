// Stand-in for Google Play Games services (not served here): entry points to achievements and leaderboards.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * The games API to add to a GoogleApiClient, its scope, and the achievement and leaderboard calls.
 * Both keep their data in memory for the local player of the client's application.
 */
public final class Games {

    public static final Api API = new Api("games");

    public static final Scope SCOPE_GAMES = new Scope("games");

    public static final Achievements Achievements = new Achievements();

    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }
}
