package com.belnovan.android.util;

import org.json.JSONArray;

/**
 * Receives the results of LoadSearchTask on the main thread.
 */
public interface SearchListener {

	void onSearchResult(JSONArray result);
}
