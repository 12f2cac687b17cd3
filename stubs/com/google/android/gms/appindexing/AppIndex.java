// Stand-in for Google app indexing (not served here): the API to add to a client and its view calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

/**
 * The app indexing API; AppIndexApi records and logs the views.
 */
public final class AppIndex {

    public static final Api APP_INDEX_API = new Api("appindexing");

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
