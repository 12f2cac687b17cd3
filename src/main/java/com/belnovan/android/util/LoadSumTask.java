/*
 * Reads the month balance from TransactionTotals in the background and delivers it to a
 * SumListener when done. Execute arguments are copied into a String[] but loadSum does not read
 * them.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.os.AsyncTask;

import com.belnovan.android.dao.TransactionTotals;

import java.util.Arrays;

public class LoadSumTask extends AsyncTask {

	private final Context context;

	private final SumListener listener;
	
	public LoadSumTask(final Context context, final SumListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		
		return loadSum(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {

		deliverResult((Double) result);
	}
	
	protected Double loadSum(String... params){
		
		final TransactionTotals transactionTotals = new TransactionTotals(context);
		
		// Opens the database only when needed, and closes it once the balance is read.
		if(transactionTotals.getDatabase() == null || !transactionTotals.getDatabase().isOpen()){
			
			transactionTotals.open();
		}
		
		double result = transactionTotals.getMonthBalance();
		
		transactionTotals.close();
		
		return result;
	}
	
	protected void deliverResult(Double result){
		listener.onSum(result);
	}
	
}
