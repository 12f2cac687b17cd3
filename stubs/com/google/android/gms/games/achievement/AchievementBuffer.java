// Stand-in for Google Play Games services (not served here): the achievements returned by a load.
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed list of achievement snapshots, in the order the achievements were first touched.
 */
public final class AchievementBuffer {

    private final List<Achievement> achievements;

    AchievementBuffer(List<Achievement> achievements) {
        this.achievements = new ArrayList<Achievement>(achievements);
    }

    public int getCount() {
        return achievements.size();
    }

    public Achievement get(int position) {
        return achievements.get(position);
    }

    /** Lets the snapshots go; the buffer is empty afterwards. */
    public void release() {
        achievements.clear();
    }
}
