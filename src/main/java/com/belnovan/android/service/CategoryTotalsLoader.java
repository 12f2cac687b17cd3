/*
 * For the local calendar day that contains the given timestamp, loads group totals and builds one
 * TransactionSummary per group. Each summary also gets that group's goal value from the budget
 * provider. doInBackground computes the day bounds, loadTotals runs the GroupDao query and calls
 * addTotal for each row, and onPostExecute hands the list and the includeIncome flag to
 * CategoryTotalsListener.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belnovan.android.activity.BudgetContract;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.model.TransactionSummary;

import java.util.ArrayList;
import java.util.Calendar;

public class CategoryTotalsLoader extends AsyncTask<Long, Void, ArrayList> {
	
	private final Context context;
	private final CategoryTotalsListener callback;
	private final boolean includeIncome;
	
	public CategoryTotalsLoader(Context context, CategoryTotalsListener callback, boolean includeIncome){
		this.context  = context;
		this.callback = callback;
		this.includeIncome = includeIncome;
	}

	protected ArrayList doInBackground(Long... params) {
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(params[0]);
		// Clearing millisecond, minute, hour and second gives local midnight. Together with
		// 23:59:59.999 on end below, the two bounds span one whole calendar day. The order of the
		// set calls doesn't matter, since every value stays within its field's range.
		start.set(Calendar.MILLISECOND, start.getActualMinimum(Calendar.MILLISECOND));
		start.set(Calendar.MINUTE, start.getActualMinimum(Calendar.MINUTE));
		start.set(Calendar.HOUR_OF_DAY, start.getActualMinimum(Calendar.HOUR_OF_DAY));
		start.set(Calendar.SECOND, start.getActualMinimum(Calendar.SECOND));
		
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(params[0]);
		end.set(Calendar.MILLISECOND, end.getActualMaximum(Calendar.MILLISECOND));
		end.set(Calendar.MINUTE, end.getActualMaximum(Calendar.MINUTE));
		end.set(Calendar.HOUR_OF_DAY, end.getActualMaximum(Calendar.HOUR_OF_DAY));
		end.set(Calendar.SECOND, end.getActualMaximum(Calendar.SECOND));
		
		return loadTotals(includeIncome, start, end);
	}
	
	protected void onPostExecute(ArrayList result){
		deliver(result);
	}
	
	private ArrayList loadTotals(boolean includeIncome, Calendar start, Calendar end) {
		final ArrayList result = new ArrayList();	
		final GroupDao dao = new GroupDao(context);
		Cursor cur = null;
		dao.open();
		
		try{
			// The flag reaches getTopGroups as 1 when true and 0 when false.
			if(includeIncome) {
				cur = dao.getTopGroups(start.getTimeInMillis(), end.getTimeInMillis(), 1);
			} else {
				cur = dao.getTopGroups(start.getTimeInMillis(), end.getTimeInMillis(), 0);
			}
			
			if(cur != null) {
				// This handles both cursor states. If getTopGroups left the cursor on its first
				// row, that row is added here and the loop continues from the second. If the
				// cursor is still before the first row, isFirst is false and the first moveToNext
				// reaches row one.
				if(cur.isFirst()) {
					addTotal(result, cur);
				}
				while(cur.moveToNext()) {
					addTotal(result, cur);
				}
				cur.close();
			}
			
		} catch(Exception e) {
			// A failure is only logged; any summaries added before it are still returned.
			e.printStackTrace();
		} finally {
			// The GroupDao is closed whether or not the query succeeded.
			dao.close();
		}
		
		return result;
	}
	
	// Add one group's totals to the list
	private void addTotal(ArrayList result, Cursor cur) {
		String[] cols = new String[] {"value"};
		String where = "categoryId= ?";
		Cursor curExpense = null;
		TransactionSummary summary = new TransactionSummary();
		summary.label = cur.getString(cur.getColumnIndex("name"));
		// The group's "total" goes into income and the goal value into expense, whichever
		// includeIncome was.
		summary.income = cur.getDouble(cur.getColumnIndex("total"));
		summary.id = cur.getLong(cur.getColumnIndex("_id"));
		
		// Look up the goal value for this group
		curExpense = context.getContentResolver().query(BudgetContract.contentUri, cols, where, new String[] {String.valueOf(summary.id)}, null);
		// When no budget row matches the group id, expense stays as the new TransactionSummary had
		// it.
		if(curExpense.moveToFirst()) {
			summary.expense = curExpense.getDouble(curExpense.getColumnIndex("value"));
		}
		curExpense.close();
		
		result.add(summary);
	}
	
	protected void deliver(ArrayList result) {
		// loadTotals always returns its list, so the listener may receive an empty list but not a
		// null one.
		callback.onTotals(result, includeIncome);		
	}
}
