/*
 * Deletes, in one transaction, every row whose "_id" appears in the given JSON array, while
 * showing a horizontal progress dialog. The constructor builds and shows that dialog at once, so
 * the Context it receives must be able to display one. Pressing the dialog's Cancel button sets
 * cancelled through DeleteAllCancelListener, and the next deleteRow then throws, which rolls back
 * every delete. onDeleted maps the outcome to the ActionCallback and dismisses the dialog.
 */
package com.belnovan.android.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belnovan.android.activity.R;
import com.belnovan.android.common.ActionCallback;
import com.belnovan.android.common.DatabaseStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteAllTask extends AsyncTask<JSONArray, Integer, Boolean> {
	
	private final DatabaseStore database;
	private final ActionCallback callback;
	private final ProgressDialog progressDialog;
	private final Context context;
	private String errorMessage;
	private int progress;
	
	// Indicate if operation is cancelled
	Boolean cancelled = false;
	
	public DeleteAllTask(Context context, DatabaseStore database, ActionCallback callback) {
		super();
		
		this.context     = context;
		this.database    = database;
		this.progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(context.getString(R.string.delete_all));
		// Back presses and outside touches can't close the dialog, so the Cancel button, and with
		// it the cancelled flag, is the only way to stop.
		progressDialog.setCancelable(false);	
		progressDialog.setButton(
				context.getString(R.string.cancel), //text 
		        new DeleteAllCancelListener(this));
		progressDialog.show();
		
		this.callback    = callback;
	}
	
	protected Boolean doInBackground(JSONArray... params) {
		boolean result = false;
		// Only the first array passed to execute is used.
		JSONArray rows = params[0];
		
		if(rows != null) {
			try {
				// If any delete or JSON read throws, setTransactionSuccessful is skipped and
				// endTransaction rolls everything back.
				database.getDatabase().beginTransaction();
				
				// Get # of transactions to delete
		    	int total = rows.length();
		        if(total > 0) {              	                	           
					for(int i=0; i<rows.length(); i++) {
						deleteRow(i+1, total, rows.getJSONObject(i));
					}
				}
		        
		        // Mark progress as complete
				publishProgress(100);
				
				database.getDatabase().setTransactionSuccessful();
				result = true;
 
			} catch(Exception e) {
				// A user cancel arrives here too, as the exception thrown in deleteRow, so
				// errorMessage is set in that case as well.
				errorMessage = e.getMessage();
			} finally {
				 database.getDatabase().endTransaction();
			}
			
		} else {
			result = false;
		}
		
		return result;
	}
	
	protected void deleteRow(int i, int max, JSONObject trans) throws Exception {
		// Delete 1 transaction and update progress dialog
		Long transactionId = trans.getLong("_id");
		// The share of rows done so far, e.g. with 4 rows 25, 50, 75 and 100.
		progress = (int) Math.floor((i*100)/max);
		// Progress is published before the cancel check, so the bar can advance for a row that is
		// then not deleted.
		publishProgress(progress);
		
		if(cancelled) {
			// Throwing, rather than just stopping, aborts the loop and skips
			// setTransactionSuccessful. Rows deleted before the cancel are therefore rolled back
			// too.
			throw new Exception(context.getString(R.string.delete_canceled));
		} else {
			database.deleteById(transactionId);
		}
	}
	
	protected void onProgressUpdate(Integer...values) {
		// Update progress dialog
		progressDialog.setProgress(values[0]);
	}
	
	protected void onPostExecute(Boolean result) {
		onDeleted(result);
	}
	
	protected void onDeleted(Boolean result) {
		progressDialog.hide();
		if(result) {
			callback.onSuccess();
		} else if(errorMessage==null||cancelled) {
			callback.onCancelled();
		} else {
			callback.onFailure();
			errorMessage = null;
		}
		progressDialog.dismiss();
	}
	
}
