/*
 * Counts the active accounts off the UI thread and passes the number to a CountListener on the
 * main thread. doInBackground queries the account adapter, onPostExecute forwards the count, and
 * onCounted calls the listener.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belnovan.android.dao.AccountAdapter;

public class ActiveCountTask extends AsyncTask<String, Void, Integer>{
	
	private final Context context;
	private final CountListener listener;

	public ActiveCountTask(Context context, CountListener listener){
		this.context = context;
		this.listener = listener;
	}

	protected Integer doInBackground(String... params) {
		int result = 0;
		
		AccountAdapter dao = new AccountAdapter(context);
		// A connection that is already attached and open is reused, but dao.close() below runs in
		// every case.
		if(dao.getDatabase()==null||!dao.getDatabase().isOpen()) {
			dao.open();
		}
		try {
			// Get active accounts
			Cursor cur = dao.getAccounts(true);
			result = cur.getCount();
			cur.close();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		dao.close();
		
		return result;
	}
	
	protected void onPostExecute(Integer result){
		onCounted(result);
	}
	
	protected void onCounted(Integer result) {
		listener.onCounted(result);
	}
	
}
