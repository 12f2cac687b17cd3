/*
 * Receives MonthlyTotalsTask's array of monthly total objects once the background query ends.
 */
package com.belnovan.android.service;

import org.json.JSONArray;

public interface MonthlyTotalsCallback {
    void onResult(JSONArray totals);
}
