/*
 * Computes a card invoice's total in the background and reports it with its dates. params[0] is
 * the account id, and params[1] is either an invoice id (when setUseExplicitId(true) was called
 * before execute) or a date in milliseconds from which the cutoff date and invoice are resolved.
 * The invoice's due date is then read through a content provider, its item values are summed, and
 * getFaturaTotal gives the returned value. The fields cutoffDate, dueDate, totalValue and
 * hasValues are filled along the way and handed to the listener in onPostExecute.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belnovan.android.activity.FaturaContract;
import com.belnovan.android.dao.CardInvoiceManager;
import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.Arrays;
import java.util.Calendar;

public class LoadBillTask extends AsyncTask {

	private final Context context;
	
	private final BillListener listener;
	
	/**
	 * Must be set before execute, because it decides how loadBill reads params[1].
	 */
	private boolean useExplicitId;
	
	/**
	 * Left null when useExplicitId is true, since only the date path fills it.
	 */
	private Calendar cutoffDate; 
	
	private Calendar dueDate;
	
	/**
	 * Stays null unless an invoice id above zero is found.
	 */
	private Double totalValue;
	private boolean hasValues = false;
	
	public LoadBillTask(final Context context, final BillListener listener){
		
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadBill(Arrays.copyOf(params, params.length, Long[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Double) result);
	}
	
	protected Double loadBill(Long... params){
	
		final TransactionDbAdapter mDbHelper = new TransactionDbAdapter(context);
		
		if(mDbHelper.getDatabase() == null || !mDbHelper.getDatabase().isOpen()){
			
			mDbHelper.open();
		}

		Double value = 0.0;
		
		final CardInvoiceManager mCardInvoiceManager = new CardInvoiceManager(context);
		
		mCardInvoiceManager.setDatabase(mDbHelper.getDatabase());
		
		Long invoiceId = 0L;
		
		if(useExplicitId){
			
			invoiceId = params[1].longValue();
		}
		else{
			
			Calendar selectedDate = Calendar.getInstance();
			
			selectedDate.setTimeInMillis(params[1]);
			
			// Truncates the chosen date to the start of its day (hour 0 with AM), so the lookup
			// depends on the day and not on the time.
			selectedDate.set(Calendar.HOUR, selectedDate.getMinimum(Calendar.HOUR));
			
			selectedDate.set(Calendar.MINUTE, selectedDate.getMinimum(Calendar.MINUTE));
			
			selectedDate.set(Calendar.SECOND, selectedDate.getMinimum(Calendar.SECOND));
			
			selectedDate.set(Calendar.MILLISECOND, selectedDate.getMinimum(Calendar.MILLISECOND));
			
			selectedDate.set(Calendar.AM_PM, Calendar.AM);
			
			cutoffDate = mCardInvoiceManager.getDueDate(params[0].longValue(), selectedDate.getTimeInMillis());
			
			invoiceId = mCardInvoiceManager.getInvoiceId(params[0].longValue(), cutoffDate);
		}
		
		// The database is closed here and reopened further down, before the item query, only if
		// the adapter reports it closed.
		mDbHelper.close();
		
		// An id of zero means no invoice was found. In that case dueDate and totalValue stay null
		// and hasValues stays false.
		if(invoiceId > 0){
			
			Cursor mInvoice = context.getContentResolver().query(FaturaContract.contentUri, new String[]{"dt_vencimento"}, "_id = ?", new String[]{ invoiceId.toString() }, null);
			
			if(mInvoice.moveToFirst()){
				
				long dueDateMillis = mInvoice.getLong(mInvoice.getColumnIndex("dt_vencimento"));
				
				// A stored due date of zero is treated as unset and leaves dueDate null.
				if (dueDateMillis > 0L) {
					
					dueDate = Calendar.getInstance();
					
					dueDate.setTimeInMillis(dueDateMillis);
				}
			}
			
			mInvoice.close();
		}

		if(mDbHelper.getDatabase() == null || !mDbHelper.getDatabase().isOpen()){
			
			mDbHelper.open();
		}
		
		if(invoiceId > 0){
			
			totalValue = 0.0;
			
			Cursor bills = mDbHelper.queryFaturaItems(invoiceId);
			
			// Sums the value column over every item row. For example, items of 40.0 and 60.0 give
			// totalValue 100.0 and set hasValues.
			if (bills.moveToFirst()) {
				
				totalValue += bills.getDouble(bills.getColumnIndex("value"));
				
				while (bills.moveToNext()) {
					
					totalValue += bills.getDouble(bills.getColumnIndex("value"));
				}
			}
			
			bills.close();
			
			if(totalValue > 0.0){
				
				hasValues = true;
			}
		}
		
		// getFaturaTotal is called even when invoiceId is 0. Its result, not totalValue, is what
		// the task returns.
		value = mDbHelper.getFaturaTotal(invoiceId);
		
		mDbHelper.close();
		
		return value;
	}
	
	protected void deliverResult(Double result){
		
		listener.onBill(result, cutoffDate, hasValues, dueDate, totalValue);
	}
	
	public void setUseExplicitId(boolean value){
		
		this.useExplicitId = value;
	}
}
