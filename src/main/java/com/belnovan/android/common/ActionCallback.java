package com.belnovan.android.common;

/**
 * Hears how a background action ended.
 */
public interface ActionCallback {
    void onSuccess();

    void onFailure();

    void onCancelled();
}
