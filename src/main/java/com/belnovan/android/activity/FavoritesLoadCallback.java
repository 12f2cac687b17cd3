/*
 * Receives loaded favorites as a JSON array, sets the list's empty view, gives the rows to the
 * adapter and notifies it, then stops the loading spinner.
 */
package com.belnovan.android.activity;

import com.belnovan.android.util.JsonArrayListener;

import org.json.JSONArray;

class FavoritesLoadCallback implements JsonArrayListener {

	final FavoritesActivity favoritesActivity;

	FavoritesLoadCallback(final FavoritesActivity activity) {
		favoritesActivity = activity;
	}

	@Override
	public void onJsonArray(final JSONArray array) {
		favoritesActivity.listView.setEmptyView(favoritesActivity.emptyView);
		favoritesActivity.adapter.setRows(array);
		favoritesActivity.adapter.notifyDataSetChanged();
		// Stop progress spinner
		favoritesActivity.setLoading(false);
	}

}
