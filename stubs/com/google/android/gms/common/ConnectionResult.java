// Stand-in for Google Play services common (not served here): describes why a client connection failed.
package com.google.android.gms.common;

/**
 * Outcome of a failed connection attempt. The local client never fails to connect, so this is only
 * built by code that wants to report a failure itself.
 */
public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
