/*
 * Reads a card balance off the UI thread. The first execute argument, a Long, is passed to
 * TransactionDbAdapter.getCardBalance, and the result goes to the AmountListener once the
 * background work ends.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.os.AsyncTask;

import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.Arrays;

public class LoadAmountTask extends AsyncTask {
	
	private final Context context;
	private final AmountListener listener;
	
	public LoadAmountTask(final Context context, final AmountListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The varargs arrive as Object[], so they are copied into a Long[]. Any non-Long argument
		// makes the copy throw ArrayStoreException.
		return loadAmount(Arrays.copyOf(params, params.length, Long[].class));
	}

	@Override
	protected void onPostExecute(Object value) {
		deliverResult((Double) value);
	}
	
	protected Double loadAmount(Long... transactions){
		
		final TransactionDbAdapter mDbHelper = new TransactionDbAdapter(context);
		
		// Opens the database only when the adapter has none or it is closed. Only transactions[0]
		// is used below, and the adapter is closed before returning.
		if(mDbHelper.getDatabase() == null || !mDbHelper.getDatabase().isOpen()){
			
			mDbHelper.open();
		}
		
		Double amount = mDbHelper.getCardBalance(transactions[0]);
		
		mDbHelper.close();
		
		return amount;
	}
	
	protected void deliverResult(Double result){
		
		listener.onAmount(result);
	}
}
