package com.belnovan.android.util;

import android.content.Context;
import android.database.Cursor;

import com.belnovan.android.dao.BatchDao;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads a batch's transactions as JSON; setBatchId must be called before execute, because the
 * query uses that field rather than the execute params.
 */
public class LoadTransactionsByIdTask extends CursorJsonTask {

	private final Context context;
	
	private final JsonArrayListener listener;
	
	private Long batchId;
	
	public LoadTransactionsByIdTask(final Context context, final JsonArrayListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadTransactionsById();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((JSONArray) result);
	}
	
	protected JSONArray loadTransactionsById(String... params){
		
		final BatchDao mDbHelper = new BatchDao(context);
		
		if(mDbHelper.getDatabase() == null || !mDbHelper.getDatabase().isOpen()){
			
			mDbHelper.open();
		}
		
		// batchId stays null unless setBatchId was called, and that null is passed straight to
		// getBatchTransactions.
		final Cursor mCursor = mDbHelper.getBatchTransactions(batchId);
		
		JSONArray result = new JSONArray();
		
		if(mCursor != null){
			
			try{
				
				// Each row is converted once: the first row here, then the rest in the moveToNext
				// loop.
				if(mCursor.moveToFirst()){
					
					result.put(cursorToJson(mCursor));
				}
				
				while(mCursor.moveToNext()){				
						
					result.put(cursorToJson(mCursor));
				}
			}
			catch(IllegalArgumentException e){
				
				e.printStackTrace();
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		mCursor.close();
		
		mDbHelper.close();
		
		return result;
	}
	
	protected void deliverResult(JSONArray result){
		
		listener.onJsonArray(result);
	}
	
	public void setBatchId(Long batchId) {
		
		this.batchId = batchId;
	}
}
