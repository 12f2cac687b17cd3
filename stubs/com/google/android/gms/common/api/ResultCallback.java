// Stand-in for Google Play services common (not served here): receives the result of a call.
package com.google.android.gms.common.api;

/**
 * Called on the main looper with the result of a PendingResult.
 */
public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
