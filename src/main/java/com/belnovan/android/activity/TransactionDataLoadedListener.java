/*
 * Receives the loaded JSON rows for the transaction screen. It attaches the empty view, gives the
 * rows to the adapter, notifies the list, and turns off the loading state.
 */
package com.belnovan.android.activity;

import com.belnovan.android.util.JsonArrayListener;

import org.json.JSONArray;

class TransactionDataLoadedListener implements JsonArrayListener
{
    final TransactionActivity activity;


    TransactionDataLoadedListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onJsonArray(JSONArray object)
    {
        this.activity.listView.setEmptyView(this.activity.emptyView);
        this.activity.adapter.setRows(object);
        this.activity.adapter.notifyDataSetChanged();
        // Loading is switched off only after the adapter has been handed the new rows.
        this.activity.setLoading(false);
    }
}
