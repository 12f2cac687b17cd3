/*
 * Receives the row count that RecordCountTask computes, delivered on the main thread.
 */
package com.belnovan.android.service;

public interface RecordCountCallback {
    void onCountResult(int i);
}
