/*
 * Receives the loaded JSON rows for TransactionParcelas. It attaches the empty view, hands the
 * rows to the adapter, notifies the list, and clears the loading state.
 */
package com.belnovan.android.activity;

import com.belnovan.android.util.JsonArrayListener;

import org.json.JSONArray;

class ParcelaDataLoadedListener implements JsonArrayListener
{
    final TransactionParcelas parcelas;


    ParcelaDataLoadedListener(TransactionParcelas parcelas)
    {
        this.parcelas = parcelas;
    }

    @Override
    public void onJsonArray(JSONArray object)
    {
        this.parcelas.listView.setEmptyView(this.parcelas.emptyView);
        this.parcelas.adapter.setRows(object);
        this.parcelas.adapter.notifyDataSetChanged();
        // Loading is cleared only after the adapter holds the new rows.
        this.parcelas.setLoading(false);
    }
}
