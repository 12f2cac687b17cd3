/*
 * Queries one invoice's transactions off the UI thread and converts each row with cursorToJson.
 * The invoice key goes to queryByFatura as a string, and the listener receives the array in
 * onPostExecute.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.database.Cursor;

import com.belnovan.android.dao.TransactionDbAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Arrays;

/**
 * Loads the transactions linked to an invoice, chosen by params[0], as a JSONArray for a
 * InvoiceTransactionsListener.
 */
public class LoadInvoiceTransactionsTask extends CursorJsonTask {
	
	private final Context context;

	private final InvoiceTransactionsListener listener;
	
	public LoadInvoiceTransactionsTask(final Context context, final InvoiceTransactionsListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Execute arguments are copied into a String[], so a non-String argument makes the copy
		// throw ArrayStoreException.
		return loadByInvoice(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		
		deliverResult((JSONArray) result);
	}

	protected JSONArray loadByInvoice(String... params){
		
		final TransactionDbAdapter mDbHelper = new TransactionDbAdapter(context);
		
		// Opens the database only if the adapter has none or it is closed. It is closed again
		// after the cursor.
		if(mDbHelper.getDatabase() == null || !mDbHelper.getDatabase().isOpen()){
			
			mDbHelper.open();
		}
		
		final Cursor mCursor = mDbHelper.queryByFatura(params[0]);

		JSONArray result = new JSONArray();
		
		if(mCursor != null){
			
			try{
				
				// The first row is added after moveToFirst and every later row inside the loop, so
				// no rows gives an empty array.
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
	
		listener.onInvoiceTransactions(result);
	}
}
