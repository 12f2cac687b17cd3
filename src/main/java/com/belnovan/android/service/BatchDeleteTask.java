/*
 * Deletes every batch whose id is passed, all inside one database transaction, and publishes
 * percentage progress along the way. On the main thread, onDeleted closes the store and reports
 * success, failure or cancellation to an ActionCallback. The DatabaseStore must be a
 * TransactionDbAdapter, because deleteItem casts it to one for deleteByLote.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.os.AsyncTask;

import com.belnovan.android.common.ActionCallback;
import com.belnovan.android.common.DatabaseStore;
import com.belnovan.android.dao.TransactionDbAdapter;

public class BatchDeleteTask extends AsyncTask<Long, Integer, Boolean> {
	
	private final DatabaseStore database;
	private final ActionCallback callback;
	private String errorMessage;
	private int progress;	
	
	public BatchDeleteTask(Context context, DatabaseStore database, ActionCallback callback) {
		super();
		
		this.database    = database;
		this.callback    = callback;
	}
	
	protected Boolean doInBackground(Long... params) {
		boolean result = false;
		
		if(params != null) {
			try {
				// All the deletes share this transaction. If any deleteByLote throws,
				// setTransactionSuccessful is skipped and endTransaction in finally rolls back
				// every batch deleted so far.
				database.getDatabase().beginTransaction();
				
		        int total = params.length;
				if(total > 0) {              	                	           
					for(int i=0; i<params.length; i++) {
						deleteItem(i+1, total, (long)params[i]);
					}
				}
		        
		        // Mark progress as complete
				publishProgress(100);
				
				database.getDatabase().setTransactionSuccessful();
				result = true;
 
			} catch(Exception e) {
				// The stored message is what lets onDeleted choose onFailure instead of
				// onCancelled.
				errorMessage = e.getMessage();
			} finally {
				 database.getDatabase().endTransaction();
			}
			
		} else {
			result = false;
		}
		
		return result;
	}
	
	protected void deleteItem(int i, int max, long id) {
		// Delete one batch and report progress
		progress = (int) Math.floor((i*100)/max);
		publishProgress(progress);
		
		((TransactionDbAdapter)database).deleteByLote(id);
	}
	
	protected void onPostExecute(Boolean result) {
		onDeleted(result);
	}
	
	protected void onDeleted(Boolean result) {
		// The store is closed before the callback on every outcome.
		database.close();
		if(result) {
			callback.onSuccess();
		} else if(errorMessage != null) {
			callback.onFailure();
			errorMessage = null;
		} else {
			callback.onCancelled();
		}
	}
}
