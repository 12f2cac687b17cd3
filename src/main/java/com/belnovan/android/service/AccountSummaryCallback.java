/*
 * Receives the JSON array of per-account summaries that AccountSummaryTask builds.
 */
package com.belnovan.android.service;

import org.json.JSONArray;

public interface AccountSummaryCallback {
    void onResult(JSONArray jsonArray);
}
