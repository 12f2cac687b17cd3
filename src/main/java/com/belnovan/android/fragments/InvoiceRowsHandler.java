/*
 * Renders invoice transaction rows for the owning InvoiceFragment. It loads the JSONArray into the
 * fragment's adapter, then builds one view per adapter position and appends each to listContainer.
 * On these rows the confirm control is always hidden, and the is_paied marker is shown only when
 * that row's is_fat_pay field equals 1.
 */
package com.belnovan.android.fragments;

import android.view.View;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.InvoiceTransactionsListener;

import org.json.JSONArray;
import org.json.JSONException;

class InvoiceRowsHandler implements InvoiceTransactionsListener {
    final InvoiceFragment owner;

    InvoiceRowsHandler(InvoiceFragment invoiceFragment) {
        owner = invoiceFragment;
    }

    @Override
    public void onInvoiceTransactions( JSONArray rows) {

        // Results can arrive after the fragment has left its activity; nothing is rendered then.
        if( owner.getActivity() == null ){
            return;
        }

        owner.adapter.setRows( rows );
        owner.adapter.notifyDataSetChanged();

        View confirmView;
        int count = owner.adapter.getCount();
        for( int i = 0; i < count; i++ ){
            // A null convertView makes the adapter build a fresh view for every position, which
            // each addView below needs.
            View row = owner.adapter.getView(i, null, null );
            // hide confirm invoice button
            confirmView = row.findViewById( R.id.confirm );
            confirmView.setVisibility( View.GONE );
            // show is fat pay ?
            try {
                if( rows.getJSONObject( i ).getInt( "is_fat_pay" ) == 1 ){
                    row.findViewById( R.id.is_paied ).setVisibility( View.VISIBLE );
                }else{
                    row.findViewById( R.id.is_paied ).setVisibility( View.GONE );
                }
            } catch (JSONException e) {
                // A missing or non-integer is_fat_pay field, or a row index past the array's end,
                // ends up here and keeps the marker hidden.
                row.findViewById( R.id.is_paied ).setVisibility( View.GONE );
            }
            owner.listContainer.addView( row );
        }
    }

}
