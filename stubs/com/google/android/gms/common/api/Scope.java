// Stand-in for Google Play services common (not served here): names a scope a client asks for.
package com.google.android.gms.common.api;

/**
 * A scope requested by a GoogleApiClient. Nothing checks it; it is only used in logs.
 */
public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
