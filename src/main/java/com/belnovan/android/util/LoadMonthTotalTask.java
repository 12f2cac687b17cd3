/*
 * Computes an accumulated total up to a cutoff and hands it to a MonthTotalListener. The cutoff is
 * today at its last millisecond, moved to the month's last day when the accumulated-filter setting
 * equals the ordinal of DatePeriod.END_OF_MONTH. A settings flag picks projected or confirmed
 * totals. Execute arguments are copied but not read.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.os.AsyncTask;

import com.belnovan.android.dao.DatePeriod;
import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.dao.TransactionTotals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class LoadMonthTotalTask extends AsyncTask {
	
	private final Context context;

	private final MonthTotalListener listener;
	
	public LoadMonthTotalTask(final Context context, final MonthTotalListener listener){
		
		this.context = context;
		
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadMonthTotal(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {

		deliverResult((Double) result);
	}

	protected Double loadMonthTotal(String... params){
		
		double result = 0;
		
		final TransactionTotals transactionTotals = new TransactionTotals(context);
		
		if(transactionTotals.getDatabase() == null || !transactionTotals.getDatabase().isOpen()){
			
			transactionTotals.open();
		}
		
		// SettingsDao shares the connection opened by TransactionTotals, so it is set up after the
		// open check.
		final SettingsDao mSettingsDao = new SettingsDao(context);
		
		mSettingsDao.setDatabase(transactionTotals.getDatabase());
		
		final Boolean show_projected = mSettingsDao.isCalendarTotalProjected();
		
		Calendar now = Calendar.getInstance();
		
		// Keeps today's date and sets the time to 23:59:59.999 (hour 11 with PM). For example, the
		// 10th at 14:05 becomes the 10th at 23:59:59.999.
		Calendar end = (Calendar)now.clone();
		
		end.set(Calendar.HOUR, end.getActualMaximum(Calendar.HOUR));
		
		end.set(Calendar.MINUTE, end.getActualMaximum(Calendar.MINUTE));
		
		end.set(Calendar.SECOND, end.getActualMaximum(Calendar.SECOND));
		
		end.set(Calendar.MILLISECOND, end.getActualMaximum(Calendar.MILLISECOND));
		
		end.set(Calendar.AM_PM, Calendar.PM);
		
		// The setting is stored as an ordinal of DatePeriod, so it is compared with ordinal(). Any
		// other value keeps the cutoff at the end of today.
		final int mFilter = mSettingsDao.getAccumulatedFilter();
		
		if(mFilter == DatePeriod.END_OF_MONTH.ordinal()){
			
			// For example, April 10 becomes April 30, 23:59:59.999.
			end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		
		if(show_projected){
			
			// Only the end time is passed here, unlike the start-and-end calls used for category
			// totals.
			result = transactionTotals.getTotal(new ArrayList(), end.getTimeInMillis(), false);
		}
		else{
			
			result = transactionTotals.getConfirmedTotal(new ArrayList(), end.getTimeInMillis(), false);			
		}
		
		transactionTotals.close();
		
		return result;
	}
	
	protected void deliverResult(Double result){
		listener.onMonthTotal(result);
	}
}
