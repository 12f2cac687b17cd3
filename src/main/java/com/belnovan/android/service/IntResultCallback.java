/*
 * Hands a single int result to whoever implements onResult.
 */
package com.belnovan.android.service;

public interface IntResultCallback {
    void onResult(int i);
}
