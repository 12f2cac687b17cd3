// Stand-in for the help-desk SDK (not served here): makes support requests that keep a subject.
package com.support.sdk;

import android.content.Context;
import android.util.Log;

/**
 * One client for the process. It only builds requests; SupportLauncher shows them.
 */
public final class SupportClient {

    static final String TAG = "SupportSdk";

    private static SupportClient instance;

    private final String packageName;

    private SupportClient(String packageName) {
        this.packageName = packageName;
    }

    public static synchronized SupportClient getInstance(Context context) {
        if (instance == null) {
            instance = new SupportClient(context.getPackageName());
        }
        return instance;
    }

    public SupportRequest createRequest(String subject) {
        Log.i(TAG, "request from " + packageName + ": " + subject);
        return new SupportRequest(subject);
    }
}
