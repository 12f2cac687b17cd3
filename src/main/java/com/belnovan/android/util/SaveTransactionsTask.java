/*
 * Inserts a list of transaction ContentValues in the background and reports the new row ids with
 * their dates. The first execute argument is an ArrayList of ContentValues. setNotify and
 * setUpdateDueDates only take effect if called before execute. Each insert may also link the row
 * to the card invoice for its date. If any item has cost "1", a preference flag is set after the
 * loop, and the listener receives a SparseArray keyed by row id.
 */
package com.belnovan.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import com.belnovan.android.dao.CardInvoiceManager;
import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class SaveTransactionsTask extends AsyncTask {
	
	private final Context context;
	
	/**
	 * Written into is_notify of every item before insert; it defaults to 0.
	 */
	private int notify;
	
	private boolean updateDueDates = false;
	
	private final SavedListener listener;
	
	public SaveTransactionsTask(final Context context, final SavedListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return saveTransactions((ArrayList[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {

		deliverResult((SparseArray) result);
	}
	
	public void setNotify(int notify) {
		
		this.notify = notify;
	}
	
	protected SparseArray saveTransactions(ArrayList... saveBuffer){
		
		SparseArray result = new SparseArray();
		
		boolean showPopup = false;
		
		// Counts processed items so that only the first keeps its confirm value.
		int notifiedPopup = 0;
		
		Long rowId = 0L;
		
		TransactionDbAdapter mDbHelper = new TransactionDbAdapter(context);
		
		try{
		
			// Save all transactions to database
			for(ContentValues data : (ArrayList<ContentValues>)saveBuffer[0]){
				
				// Overwrites any is_notify value already in the item.
				data.put("is_notify", notify);
				
				// This check sits outside the per-item try. An item without cost therefore ends
				// the whole loop through the outer catch, and the popup flag is then not set.
				if(data.getAsString("cost").equals("1")){
					
					showPopup = true;
				}
				
				try {
					
					// Setar confirm=0 a partir do segundo item
					if (notifiedPopup > 0) {
						
						data.put("confirm", 0);
					}
					
					// Incremented before the insert, so a failed insert still counts and later
					// items still get confirm 0.
					notifiedPopup +=1;
					
					mDbHelper.open();
					
					rowId = mDbHelper.insert(data.getAsString("desc"), 
							data.getAsString("group__id"), 
							data.getAsLong("date").longValue(), 
							data.getAsInteger("cost").intValue(), 
							data.getAsDouble("value").doubleValue(), 
							data.getAsString("account__id"), 
							data.getAsInteger("confirm").intValue(), 
							data.getAsLong("date_created").longValue(),
							data.getAsLong("lote__id"), 
							data.getAsInteger("is_notify").intValue());
					
					// Keys by the row id as an int, with the item's date as the value. For
					// example, row 57 dated at millis T stores 57 mapped to T.
					result.put(rowId.intValue(), data.getAsLong("date"));
					
					if(updateDueDates){
						
						final CardInvoiceManager mFaturaManager = new CardInvoiceManager(context);
						
						mFaturaManager.setDatabase(mDbHelper.getDatabase());
						
						Calendar dueDate = mFaturaManager.getDueDate(data.getAsLong("account__id").longValue(), 
								data.getAsLong("date").longValue());
						
						// The database is closed before getInvoiceId. It is reopened for the
						// update only when an invoice id above zero comes back.
						mDbHelper.close();
						
						long faturaId = mFaturaManager.getInvoiceId(data.getAsLong("account__id").longValue(), dueDate);
						
						if(faturaId > 0){
							
							mDbHelper.open();
							
							mDbHelper.updateFatura(rowId.longValue(), faturaId);
							
							mDbHelper.close();
						}
					}
				}
				catch(Exception e){
					
					e.printStackTrace();
				}
			}
		
			// Set once after the loop when at least one item had cost "1".
			if(showPopup){
				
				AppPreferences.setShowMonthAbout(context);
			}
		}
		catch(Exception e){
			Log.e("Erro Transaction", String.valueOf(e.getMessage()));
		}
		
		return result;
	}
	
	protected void deliverResult(SparseArray result){
		
		listener.onSaved(result);
	}
	
	public void setUpdateDueDates(boolean value) {
		
		updateDueDates = value;
	}

}
