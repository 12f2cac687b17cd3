/*
 * Looks up the due date for an account and a date in the background and hands it to a
 * CalendarListener. Both arguments arrive as strings and are parsed to longs before
 * CardInvoiceManager.getDueDate runs against a freshly opened database.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.os.AsyncTask;

import com.belnovan.android.dao.CardInvoiceManager;
import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.Calendar;

public class LoadCalendarTask extends AsyncTask {

	private final Context context;
	
	private final CalendarListener listener;
	
	public LoadCalendarTask(final Context context, final CalendarListener listener){
	
		this.context = context;
		
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadCalendar((String[]) params);
	}

	@Override
	protected void onPostExecute(Object value) {
		deliverResult((Calendar) value);
	}

	/**
	 * params[0] is read as the account id and params[1] as a date in milliseconds, both as decimal
	 * strings. Long.valueOf throws NumberFormatException on non-numeric text.
	 */
	protected Calendar loadCalendar(String... params){
		
		final CardInvoiceManager mFaturaManager = new CardInvoiceManager(context);
		
		final TransactionDbAdapter mDbHelper = new TransactionDbAdapter(context);
		
		// The manager reads through the database of the adapter returned by open(), so this open
		// must happen before getDueDate.
		mFaturaManager.setDatabase(mDbHelper.open().getDatabase());
		
		Calendar result = mFaturaManager.getDueDate(Long.valueOf(params[0]), Long.valueOf(params[1]));
		
		mDbHelper.close();
		
		return result;
	}
	
	protected void deliverResult(Calendar dueDate){
		
		listener.onCalendar(dueDate);
	}
}
