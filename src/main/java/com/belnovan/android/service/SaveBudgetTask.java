/*
 * Inserts or updates one budget row through the content provider off the UI thread, then passes
 * the row's Uri to SaveResultListener. A positive "_id" selects an update at itemUri plus that id;
 * otherwise the values are inserted at contentUri.
 */
package com.belnovan.android.service;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.belnovan.android.activity.BudgetContract;

public class SaveBudgetTask extends AsyncTask<ContentValues, Void, Uri>{	
	
	private final Context context;
	private final SaveResultListener listener;

	public SaveBudgetTask(Context context, SaveResultListener listener){
		this.context = context;
		this.listener = listener;
	}

	protected Uri doInBackground(ContentValues... params) {
		Uri result = null;
		ContentValues values = params[0];
		
		// A missing, zero or negative _id means insert. For example, _id=7 updates itemUri/7.
		if(values.getAsLong("_id")!=null&&values.getAsLong("_id")>0l) {
			// If ID was sent, this is an update
			result = ContentUris.withAppendedId(BudgetContract.itemUri, (values.getAsLong("_id")));
			// The returned Uri is built from the id, not from the update count, so it is returned
			// even if no row matched.
			context.getContentResolver().update(result, values, null, null);

		} else {
			// If ID was not sent, this is an insert
			result =  context.getContentResolver().insert(BudgetContract.contentUri, values);
		}
		
		return result;
	}
	
	protected void onPostExecute(Uri result){
		onSaved(result);
	}
	
	protected void onSaved(Uri result) {
		listener.onSaved(result);
	}	
	
}
