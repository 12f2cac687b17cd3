// Stand-in for the games sample helpers BaseGameUtils (not served here): reports sign-in problems in a dialog.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helpers. There is no sign-in screen that could resolve a failed connection here, so a
 * failure is shown as a message.
 */
public final class BaseGameUtils {

    private static final String TAG = "BaseGameUtils";

    private BaseGameUtils() {
    }

    /**
     * Tries to resolve a failed connection. Nothing can resolve it locally, so this shows
     * fallbackErrorMessage and returns false (no resolution was started).
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        // Unlike the games sample helper, this never starts a resolution the result offers, and it
        // always returns false.
        Log.w(TAG, "connection failed with error " + (result != null ? result.getErrorCode() : -1) + " (request " + requestCode + "), no resolution");
        showMessage(activity, fallbackErrorMessage);
        return false;
    }

    /**
     * Shows the message of errorStringRes for a sign-in activity result that was not OK.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int responseCode,
            int errorStringRes) {
        Log.w(TAG, "activity result " + responseCode + " for request " + requestCode);
        showMessage(activity, activity.getString(errorStringRes));
    }

    private static void showMessage(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }
}
