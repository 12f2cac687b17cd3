/*
 * Callback receiving the JSONArray of transaction rows built by the cursor-to-JSON tasks.
 */
package com.belnovan.android.util;

import org.json.JSONArray;

public interface JsonArrayListener {

	void onJsonArray(JSONArray data);
}
