/*
 * Loads favorite transactions in the background through FavoriteTransactions.queryFavorites and
 * delivers them to a JsonArrayListener as a JSONArray, one cursorToJson object per row. Execute
 * arguments are not used.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.database.Cursor;

import com.belnovan.android.dao.FavoriteTransactions;

import org.json.JSONArray;
import org.json.JSONException;

public class LoadTransactionsTask extends CursorJsonTask {

	private final Context context;
	
	private final JsonArrayListener listener;
	
	public LoadTransactionsTask(final Context context, final JsonArrayListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadTransactions();
	}

	@Override
	protected void onPostExecute(Object result) {

		deliverResult((JSONArray) result);
	} 
	
	protected JSONArray loadTransactions(String... params){
		
		final FavoriteTransactions mDbHelper = new FavoriteTransactions(context);
		
		// Opens the database only when it is absent or closed.
		if(mDbHelper.getDatabase() == null || !mDbHelper.getDatabase().isOpen()){
			
			mDbHelper.open();
		}
		
		final Cursor mCursor = mDbHelper.queryFavorites();

		JSONArray result = new JSONArray();
		
		if(mCursor != null){
			
			try{
				
				// The first row is converted after moveToFirst and each further row inside the
				// loop, so an empty cursor gives an empty array.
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
		
		// The cursor and then the database are closed before the array reaches onPostExecute.
		mCursor.close();
		
		mDbHelper.close();
		
		return result;
	}
	
	protected void deliverResult(JSONArray result){
		
		listener.onJsonArray(result);
	}
}
