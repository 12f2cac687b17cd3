package com.parse;

import android.content.Context;

/** Reaches Parse's package-private state, which is static and outlives each test's Application. */
public final class ParseTestAccess {
    private ParseTestAccess() {}

    public static boolean isInitializedFor(Context app) {
        // A Parse set up for an earlier test's Application counts as not initialized for this one.
        return Parse.isInitialized() && Parse.getApplicationContext() == app;
    }

    public static void destroy() {
        if (!Parse.isInitialized()) {
            return;
        }
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            // 1.15.8: a command cache built without ACCESS_NETWORK_STATE has no notifier. The queue
            // is already dropped at this point, so a second call finishes the reset.
            Parse.destroy();
        }
    }
}
