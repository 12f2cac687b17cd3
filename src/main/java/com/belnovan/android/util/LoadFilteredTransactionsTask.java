/*
 * Runs a filtered transaction query in the background and delivers the rows as a JSONArray. Query
 * inputs come from fields set through the setters before execute, not from execute arguments. The
 * filter dialog's state is read during the query, and each row is converted with cursorToJson.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.database.Cursor;

import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.dialog.FilterDialog;

import org.json.JSONArray;
import org.json.JSONException;

public class LoadFilteredTransactionsTask extends CursorJsonTask {

	private final Context context;
	
	private final JsonArrayListener listener;
	
	/**
	 * The account, group, start, end and search fields are passed to queryFiltered as they are,
	 * including null when their setter was not called.
	 */
	private Long accountId;
	
	private Long groupId;
	
	private Long start;
	
	private Long end;
	
	private String searchText;
	
	/**
	 * Must be set before execute, because loadFiltered calls getFilterState on it.
	 */
	private FilterDialog filter;
	
	public LoadFilteredTransactionsTask(final Context context, final JsonArrayListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Execute arguments are ignored.
		return loadFiltered();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((JSONArray) result);
	}

	protected JSONArray loadFiltered(String... params){
		
		final TransactionDbAdapter mDbHelper = new TransactionDbAdapter(context);
		
		if(mDbHelper.getDatabase() == null || !mDbHelper.getDatabase().isOpen()){
			
			mDbHelper.open();
		}
		
		final Cursor mCursor = mDbHelper.queryFiltered(accountId, 
				groupId, 
				start, 
				end,
				searchText,
				filter.getFilterState());
		
		JSONArray result = new JSONArray();
		
		if(mCursor != null){
			
			try{
				
				// moveToFirst adds the first row and moveToNext adds the rest, so an empty cursor
				// yields an empty array.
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
		
		// The cursor and database are closed before the array goes back to onPostExecute.
		mCursor.close();
		
		mDbHelper.close();
		
		return result;
	}
	
	protected void deliverResult(JSONArray result){
		
		listener.onJsonArray(result);
	}
	
	public void setAccountId(Long accountId) {
		
		this.accountId = accountId;
	}
	
	public void setGroupId(Long groupId) {
		
		this.groupId = groupId;
	}
	
	public void setStart(Long start) {
		
		this.start = start;
	}
	
	public void setEnd(Long end) {
		
		this.end = end;
	}
	
	public void setSearchText(String searchText) {
		
		this.searchText = searchText;
	}
	
	public void setFilter(FilterDialog filter) {
		
		this.filter = filter;
	}
}
