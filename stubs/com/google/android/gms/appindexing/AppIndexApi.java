// Stand-in for Google app indexing (not served here): records and logs the views an activity reports.
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the open views of each client. view opens one; viewEnd closes the view with the same app
 * URI. Calls are taken whether or not the client has finished connecting. The status is OK, or
 * code 1 when viewEnd finds no open view for the URI.
 */
public class AppIndexApi {

    private static final String TAG = "AppIndex";

    /** A link inside an indexed view. */
    public static final class AppIndexingLink {
    }

    private final Map<GoogleApiClient, List<Uri>> openViews = new WeakHashMap<GoogleApiClient, List<Uri>>();

    public PendingResult<Status> view(GoogleApiClient client, Activity activity, Uri appUri, String title,
            Uri webUrl, List<AppIndexApi.AppIndexingLink> outLinks) {
        synchronized (openViews) {
            List<Uri> views = openViews.get(client);
            if (views == null) {
                views = new ArrayList<Uri>();
                openViews.put(client, views);
            }
            views.add(appUri);
        }
        String message = "view " + appUri + " \"" + title + "\" (" + webUrl + ") from "
                + activity.getClass().getSimpleName()
                + (outLinks != null ? " with " + outLinks.size() + " links" : "");
        Log.d(TAG, message);
        return new PendingResult<Status>(new Status(0, message));
    }

    public PendingResult<Status> viewEnd(GoogleApiClient client, Activity activity, Uri appUri) {
        boolean found;
        synchronized (openViews) {
            List<Uri> views = openViews.get(client);
            found = views != null && views.remove(appUri);
        }
        Status status = found
                ? new Status(0, "view ended " + appUri + " from " + activity.getClass().getSimpleName())
                : new Status(1, "view ended with no open view " + appUri);
        Log.d(TAG, status.getStatusMessage());
        return new PendingResult<Status>(status);
    }
}
