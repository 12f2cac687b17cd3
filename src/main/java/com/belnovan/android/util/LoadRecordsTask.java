/*
 * Loads pending transactions off the UI thread and delivers them as a JSONArray, one object per
 * row made by cursorToJson. Execute arguments are ignored. The task uses TransactionDao and closes
 * its cursor and database before returning.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.database.Cursor;

import com.belnovan.android.dao.TransactionDao;

import org.json.JSONArray;
import org.json.JSONException;

public class LoadRecordsTask extends CursorJsonTask {
	
	private final Context context;
	
	private final JsonArrayListener listener;
	
	public LoadRecordsTask(final Context context, final JsonArrayListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadRecords();
	}

	@Override
	protected void onPostExecute(Object result) {
		
		deliverResult((JSONArray) result);
	}
	
	
	protected JSONArray loadRecords(String... params){
		
		final TransactionDao mDbHelper = new TransactionDao(context);
		
		// Opens only when no open database is held.
		if( mDbHelper.getDatabase()==null || !mDbHelper.getDatabase().isOpen()){
			
			mDbHelper.open();
		}
		
		Cursor mCursor = mDbHelper.getPendingTransactions();
		
		JSONArray result = new JSONArray();
		
		if(mCursor!=null){
			
			try{
				
				// The first row comes from moveToFirst and the rest from moveToNext, so no rows
				// gives an empty array.
				if (mCursor.moveToFirst()) {
					
					result.put(cursorToJson(mCursor));
				}
				
				while (mCursor.moveToNext()) {
					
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
}
