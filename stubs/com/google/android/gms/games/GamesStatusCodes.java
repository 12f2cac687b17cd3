// Stand-in for Google Play Games services (not served here): status codes of games results.
package com.google.android.gms.games;

/**
 * Status codes carried by the games results.
 */
public final class GamesStatusCodes {

    /** The call was carried out. */
    public static final int STATUS_OK = 0;

    /** The client was not connected, so nothing was read or changed. */
    public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

    private GamesStatusCodes() {
    }
}
