// Stand-in for Google Play Games services (not served here): keeps the local player's achievements in memory.
package com.google.android.gms.games.achievement;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Achievement calls. Progress is kept in memory per application (one local player) and is built
 * only from the calls made:
 * <ul>
 * <li>An achievement exists once it is first unlocked or incremented. The first call fixes its
 * type: increment makes it incremental, unlock makes it standard.</li>
 * <li>unlock marks a standard achievement unlocked, and fills an incremental one to its total.</li>
 * <li>increment adds the steps (non-positive steps add nothing), capped at the total.</li>
 * <li>Rule for the total: callers never give one, so every incremental achievement has
 * {@link #TOTAL_STEPS} steps. The app's incremental achievements stand for a first event, so the
 * first increment completes them.</li>
 * <li>load returns every achievement touched so far.</li>
 * </ul>
 * With a client that is not connected nothing is changed, and results carry
 * STATUS_CLIENT_RECONNECT_REQUIRED. Results are delivered on the main looper.
 */
public class Achievements {

    private static final String TAG = "Achievements";

    /** Total steps of every incremental achievement (see the class comment). */
    static final int TOTAL_STEPS = 1;

    /** Intent action of the achievements list; no screen answers it here. */
    static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public interface UpdateAchievementResult extends Result {
    }

    public interface LoadAchievementsResult extends Result {

        AchievementBuffer getAchievements();
    }

    private static final class Progress {
        final int type;
        int currentSteps;

        Progress(int type) {
            this.type = type;
        }
    }

    private static final class UpdateResult implements UpdateAchievementResult {
        private final Status status;

        UpdateResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    private static final class LoadResult implements LoadAchievementsResult {
        private final Status status;
        private final AchievementBuffer buffer;

        LoadResult(Status status, AchievementBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public AchievementBuffer getAchievements() {
            return buffer;
        }
    }

    /** Achievements of each application, by id, in the order first touched. */
    private static final Map<Context, Map<String, Progress>> STORE =
            new WeakHashMap<Context, Map<String, Progress>>();

    public void unlock(GoogleApiClient client, String id) {
        update(client, id, false, 0);
    }

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
        return new PendingResult<UpdateAchievementResult>(new UpdateResult(update(client, id, false, 0)));
    }

    public void increment(GoogleApiClient client, String id, int numSteps) {
        update(client, id, true, numSteps);
    }

    public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id,
            int numSteps) {
        return new PendingResult<UpdateAchievementResult>(new UpdateResult(update(client, id, true, numSteps)));
    }

    /**
     * Loads every achievement touched so far. Everything is local, so forceReload changes nothing.
     */
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        Status status;
        List<Achievement> loaded = new ArrayList<Achievement>();
        if (client == null || !client.isConnected()) {
            status = notConnected("achievements not loaded");
        } else {
            synchronized (STORE) {
                for (Map.Entry<String, Progress> entry : storeOf(client).entrySet()) {
                    loaded.add(snapshot(entry.getKey(), entry.getValue()));
                }
            }
            status = new Status(GamesStatusCodes.STATUS_OK, loaded.size() + " achievements loaded");
        }
        Log.d(TAG, status.getStatusMessage() + ": " + loaded);
        return new PendingResult<LoadAchievementsResult>(new LoadResult(status, new AchievementBuffer(loaded)));
    }

    /**
     * An intent for the achievements list. No screen is bundled, so nothing in the app answers it;
     * the extras hold the ids of the unlocked achievements.
     */
    public Intent getAchievementsIntent(GoogleApiClient client) {
        ArrayList<String> unlocked = new ArrayList<String>();
        if (client != null) {
            synchronized (STORE) {
                for (Map.Entry<String, Progress> entry : storeOf(client).entrySet()) {
                    if (isUnlocked(entry.getValue())) {
                        unlocked.add(entry.getKey());
                    }
                }
            }
        }
        Intent intent = new Intent(ACTION_SHOW_ACHIEVEMENTS);
        intent.putStringArrayListExtra("unlockedAchievementIds", unlocked);
        return intent;
    }

    private static Status update(GoogleApiClient client, String id, boolean increment, int numSteps) {
        Status status;
        if (client == null || !client.isConnected()) {
            status = notConnected("achievement " + id + " not updated");
        } else {
            String message;
            synchronized (STORE) {
                Map<String, Progress> achievements = storeOf(client);
                Progress progress = achievements.get(id);
                // Any id is accepted and created here. The real service knows only the game's
                // defined achievements and answers STATUS_ACHIEVEMENT_UNKNOWN for other ids.
                if (progress == null) {
                    progress = new Progress(increment ? Achievement.TYPE_INCREMENTAL : Achievement.TYPE_STANDARD);
                    achievements.put(id, progress);
                }
                if (progress.type == Achievement.TYPE_INCREMENTAL) {
                    long steps = increment ? Math.max(0, numSteps) : TOTAL_STEPS;
                    progress.currentSteps = (int) Math.min(TOTAL_STEPS, progress.currentSteps + steps);
                    message = "achievement " + id + " at " + progress.currentSteps + "/" + TOTAL_STEPS
                            + " steps" + (isUnlocked(progress) ? ", unlocked" : "");
                } else {
                    // An increment on a standard achievement still reports OK here, while the real
                    // service answers STATUS_ACHIEVEMENT_NOT_INCREMENTAL.
                    message = "achievement " + id + " unlocked";
                }
            }
            status = new Status(GamesStatusCodes.STATUS_OK, message);
        }
        Log.d(TAG, status.getStatusMessage());
        return status;
    }

    private static boolean isUnlocked(Progress progress) {
        return progress.type == Achievement.TYPE_STANDARD || progress.currentSteps >= TOTAL_STEPS;
    }

    private static Achievement snapshot(String id, Progress progress) {
        if (progress.type == Achievement.TYPE_INCREMENTAL) {
            return new Achievement(id, Achievement.TYPE_INCREMENTAL, progress.currentSteps, TOTAL_STEPS);
        }
        return new Achievement(id, Achievement.TYPE_STANDARD, 0, 0);
    }

    private static Map<String, Progress> storeOf(GoogleApiClient client) {
        Map<String, Progress> achievements = STORE.get(client.getContext());
        if (achievements == null) {
            achievements = new LinkedHashMap<String, Progress>();
            STORE.put(client.getContext(), achievements);
        }
        return achievements;
    }

    private static Status notConnected(String what) {
        return new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED, "client not connected: " + what);
    }
}
