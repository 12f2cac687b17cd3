// Stand-in for Google Play services common (not served here): delivers a call's result on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a result that was worked out when the call was made and hands it to each callback set on
 * it, always through the main looper.
 */
public class PendingResult<R extends Result> {

    private final R result;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
