// Stand-in for Google Play Games services (not served here): a snapshot of one achievement's progress.
package com.google.android.gms.games.achievement;

/**
 * Progress of one achievement at the time it was loaded. A standard achievement has no steps
 * (both counts are 0); an incremental one reports its current and total steps.
 */
public final class Achievement {

    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    private final String achievementId;
    private final int type;
    private final int currentSteps;
    private final int totalSteps;

    Achievement(String achievementId, int type, int currentSteps, int totalSteps) {
        this.achievementId = achievementId;
        this.type = type;
        this.currentSteps = currentSteps;
        this.totalSteps = totalSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getType() {
        return type;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    @Override
    public String toString() {
        return "Achievement{" + achievementId + (type == TYPE_INCREMENTAL
                ? ", " + currentSteps + "/" + totalSteps + " steps}" : ", unlocked}");
    }
}
