/*
 * Computes the current calendar month's expense or income total in the background for a
 * CategoryTotalListener. params[0] selects the kind: "DESPESA" gives expenses and any other string
 * gives income. A settings flag chooses between projected totals and confirmed-only totals. Both
 * use the same range, from the month's first day at midnight to its last day's final millisecond.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.os.AsyncTask;

import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.dao.TransactionTotals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class LoadCategoryTotalTask extends AsyncTask {

	private final Context context;

	private final CategoryTotalListener listener;
	
	public LoadCategoryTotalTask(final Context context, final CategoryTotalListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadCategoryTotal(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {

		deliverResult((Double) result);
	}
	
	protected Double loadCategoryTotal(String... params){
		
		double result = 0;
		
		final TransactionTotals transactionTotals = new TransactionTotals(context);
		
		// Opens the database only if needed. SettingsDao then reads through the same connection,
		// so it must be wired up before isCalendarTotalProjected is called.
		if(transactionTotals.getDatabase() == null || !transactionTotals.getDatabase().isOpen()){
			
			transactionTotals.open();
		}
		
		final SettingsDao mSettingsDao = new SettingsDao(context);
		
		mSettingsDao.setDatabase(transactionTotals.getDatabase());
		
		final Boolean show_projected = mSettingsDao.isCalendarTotalProjected();
		
		// Start of the month: day 1 (the actual minimum), hour 0 with AM, and zero minutes,
		// seconds and millis. For example, any moment in March becomes March 1, 00:00:00.000.
		Calendar start = (Calendar)Calendar.getInstance().clone();
		
		start.set(Calendar.DAY_OF_MONTH, start.getActualMinimum(Calendar.DAY_OF_MONTH));
		
		start.set(Calendar.HOUR, start.getActualMinimum(Calendar.HOUR));
		
		start.set(Calendar.MINUTE, start.getActualMinimum(Calendar.MINUTE));
		
		start.set(Calendar.SECOND, start.getActualMinimum(Calendar.SECOND));
		
		start.set(Calendar.MILLISECOND, start.getActualMinimum(Calendar.MILLISECOND));
		
		start.set(Calendar.AM_PM, Calendar.AM);
		
		// End of the month: the last actual day, hour 11 with PM, and 59:59.999. For example, in
		// February of a leap year this gives February 29, 23:59:59.999.
		Calendar end = (Calendar)Calendar.getInstance().clone();
		
		end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
		
		end.set(Calendar.HOUR, end.getActualMaximum(Calendar.HOUR));
		
		end.set(Calendar.MINUTE, end.getActualMaximum(Calendar.MINUTE));
		
		end.set(Calendar.SECOND, end.getActualMaximum(Calendar.SECOND));
		
		end.set(Calendar.MILLISECOND, end.getActualMaximum(Calendar.MILLISECOND));
		
		end.set(Calendar.AM_PM, Calendar.PM);
		
		// The match is exact and case-sensitive, and a null params[0] throws NullPointerException.
		if(params[0].equals("DESPESA")){
			
			if (show_projected) {
				
				// All four totals calls pass an empty list and false. They differ only in expense
				// versus income and projected versus confirmed.
				result = 
						transactionTotals.getExpense(new ArrayList(), 
								start.getTimeInMillis(),
								end.getTimeInMillis(), 
								false);
			}
			else{
				
				result = 
						transactionTotals.getConfirmedExpense(new ArrayList(), 
								start.getTimeInMillis(),
								end.getTimeInMillis(), 
								false);
			}
		}
		else{
			
			if(show_projected){
				
				result = 
						transactionTotals.getIncome(new ArrayList(), 
								start.getTimeInMillis(),
								end.getTimeInMillis(),
								false);
			}
			else{
				result = 
						transactionTotals.getConfirmedIncome(new ArrayList(), 
								start.getTimeInMillis(),
								end.getTimeInMillis(), 
								false);
			}
		}
		
		transactionTotals.close();
		
		return result;
	}
	
	protected void deliverResult(Double result){
		listener.onCategoryTotal(result);
	}
}
