// Stand-in for Google Play services common (not served here): the outcome of an API call.
package com.google.android.gms.common.api;

/**
 * Any result delivered to a ResultCallback; it always carries a Status.
 */
public interface Result {

    Status getStatus();
}
