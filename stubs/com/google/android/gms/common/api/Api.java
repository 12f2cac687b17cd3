// Stand-in for Google Play services common (not served here): names an API a client is built with.
package com.google.android.gms.common.api;

/**
 * Names an API added to a GoogleApiClient. It carries no options; the name is only used in logs.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
