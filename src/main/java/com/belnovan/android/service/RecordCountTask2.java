/*
 * Counts every row of the budget provider off the UI thread and passes the count to
 * IntResultCallback.onResult on the main thread.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belnovan.android.activity.BudgetContract;

public class RecordCountTask2 extends AsyncTask<String, Void, Integer>{
	
	private final Context context;
	private final IntResultCallback listener;

	public RecordCountTask2(Context context, IntResultCallback listener){
		this.context = context;
		this.listener = listener;
	}

	protected Integer doInBackground(String... params) {
		// Check related records
		String[] cols = {"_id"};
		// With no selection every row is counted. Only _id is requested, since nothing but the
		// count is used.
		Cursor cur = context.getContentResolver().query(BudgetContract.contentUri, cols, null, null, null);
		int result = cur.getCount();
		
		return result;
	}
	
	protected void onPostExecute(Integer result){
		onCounted(result);
	}
	
	protected void onCounted(Integer result) {
		listener.onResult(result);		
	}
	
}
