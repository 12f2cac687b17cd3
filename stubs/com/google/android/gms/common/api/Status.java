// Stand-in for Google Play services common (not served here): status code and message of a result.
package com.google.android.gms.common.api;

/**
 * Status of a call. The message is never null, so it can be logged as it is.
 */
public final class Status implements Result {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        // A null message becomes empty here, while the real Status keeps it null.
        this.statusMessage = statusMessage == null ? "" : statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
