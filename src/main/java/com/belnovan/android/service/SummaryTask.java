/*
 * Computes expense and income sums for the local calendar day containing a timestamp, off the UI
 * thread. doInBackground builds the day's bounds from params[0], queries sumExpenseByDate and
 * sumIncomeByDate between them on one connection, and fills a DayTotals. onPostExecute delivers
 * that DayTotals to SummaryListener.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.os.AsyncTask;

import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.model.DayTotals;

import java.util.Calendar;

public class SummaryTask extends AsyncTask<Long, Void, DayTotals>{
	
	private final Context context;
	private final SummaryListener listener;

	public SummaryTask(Context context, SummaryListener listener){
		this.context = context;
		this.listener = listener;
	}

	protected DayTotals doInBackground(Long... params) {
		DayTotals result = new DayTotals();
		// Get start of day
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(params[0]);
		// For example, a timestamp at 14:35:12.250 becomes 00:00:00.000 on the same day. The order
		// of the set calls doesn't matter, since each value is within its field's range.
		start.set(Calendar.MILLISECOND, start.getActualMinimum(Calendar.MILLISECOND));
		start.set(Calendar.MINUTE, start.getActualMinimum(Calendar.MINUTE));
		start.set(Calendar.HOUR_OF_DAY, start.getActualMinimum(Calendar.HOUR_OF_DAY));
		start.set(Calendar.SECOND, start.getActualMinimum(Calendar.SECOND));
		
		// Get end of day
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(params[0]);
		// Setting each field to its maximum gives 23:59:59.999 on the same day.
		end.set(Calendar.MILLISECOND, end.getActualMaximum(Calendar.MILLISECOND));
		end.set(Calendar.MINUTE, end.getActualMaximum(Calendar.MINUTE));
		end.set(Calendar.HOUR_OF_DAY, end.getActualMaximum(Calendar.HOUR_OF_DAY));
		end.set(Calendar.SECOND, end.getActualMaximum(Calendar.SECOND));
		
		// Get datatabase date values
		long startMillis = start.getTimeInMillis();
		long endMillis   = end.getTimeInMillis();
		
		TransactionDbAdapter dao = new TransactionDbAdapter(context);
		// Both sums run on the same open connection, which is closed only after both.
		dao.open();
		result.setExpense(dao.sumExpenseByDate(startMillis, endMillis));
		result.setIncome(dao.sumIncomeByDate(startMillis, endMillis));
		dao.close();
		
		return result;
	}
	
	protected void onPostExecute(DayTotals result){
		deliverSummary(result);
	}
	
	protected void deliverSummary(DayTotals result) {
		listener.onSummary(result);		
	}
	
}
