/*
 * Sums transaction values over the transactions table joined to groups and accounts, treating cost
 * = 0 as income and cost = 1 as expense. Each sum method builds its selection from
 * getNonTransferFilter, an optional confirm test, AccountAdapter.appendAccountFilter and an
 * inherited date filter. It then runs SUM grouped by cost and keeps 0 when no row comes back.
 * getIncome and getExpense add the confirmed and pending parts. getMonthBalance sets confirmed
 * income up to the end of today against all expenses up to the end of the month.
 */
package com.belnovan.android.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.belnovan.android.adapter.DatabaseAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class TransactionTotals extends DatabaseAdapter {
	
	public TransactionTotals(Context ctx) {
        super(ctx);
    }
	
	/**
	 * Built once when the class loads, which is possible only because the table-name getters are
	 * static. The LEFT joins keep transactions that lack a group or account.
	 */
	public static final String TRANSACTION_JOIN = getTransactionsTable() + 
							" LEFT OUTER JOIN " + getGroupsTable() + " ON (" + getTransactionsTable() + "." + 
							"group__id" + " = " + getGroupsTable() + "." + "_id" + ")" + 
							" LEFT OUTER JOIN " + getAccountsTable() + " ON (" + getTransactionsTable() + "." + 
							"account__id" + " = " + getAccountsTable() + "." + "_id" + ")";
	
	public double getTotal (ArrayList accounts_ids, Long since, Boolean includes_transfer) {
		double total = 0;
    	Cursor cursor;
    	// The non-transfer filter is empty or ends in " AND ", so the date filter follows it
    	// directly; the account clause is appended after both.
    	String selection = getNonTransferFilter (includes_transfer) + buildUpToDateFilterMillis (since);
    	selection = AccountAdapter.appendAccountFilter (accounts_ids, selection);
	    try {
	        // With GROUP BY cost, each query yields one row, or none when nothing matches. For
	        // example, incomes of 1000 and expenses of 400 give 600.
	        cursor = database.query(true, TRANSACTION_JOIN, new String[] {
	                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
	                "cost" + " = 0" + " AND " + selection,
	                null, "cost", null, null, null);
	    	if (cursor != null) {
	    		if (cursor.moveToFirst()) {
	    			total = cursor.getDouble(0);
	    		}
	    		
	    	}
	    	cursor.close();
	    	
	    	cursor = database.query(true, TRANSACTION_JOIN, new String[] {
	                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
	                "cost" + " = 1" + " AND " + selection,
	                null, "cost", null, null, null);
	
	    	if (cursor != null) {
	    		if (cursor.moveToFirst()) {
	    			total = total - cursor.getDouble(0);
	    		}
	    		
	    	}
	    	cursor.close();
	    	
	    } catch (SQLException e) {
	        e.printStackTrace();
	    }
	    return total;
	}

	public double getConfirmedTotal (ArrayList accounts_ids, Long since, Boolean includes_transfer) {
		double total = 0;
    	Cursor cursor;
    	// The order matters: the confirm test must follow the non-transfer filter's trailing AND
    	// and must itself end with AND before the date filter.
    	String selection = getNonTransferFilter (includes_transfer) + "confirm" + " = 1 AND " + buildUpToDateFilterMillis (since);
    	selection = AccountAdapter.appendAccountFilter (accounts_ids, selection);
	    try {
	    	cursor = database.query(true, TRANSACTION_JOIN, new String[] {
	                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
	                "cost" + " = 0" + " AND " + selection,
	                null, "cost", null, null, null);
	    	if (cursor != null) {
	    		if (cursor.moveToFirst()) {
	    			total = cursor.getDouble(0);
	    		}
	    		
	    	}
	    	cursor.close();
	    	
	    	cursor = database.query(true, TRANSACTION_JOIN, new String[] {
	                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
	                "cost" + " = 1" + " AND " + selection,
	                null, "cost", null, null, null);
	
	    	if (cursor != null) {
	    		if (cursor.moveToFirst()) {
	    			total = total - cursor.getDouble(0);
	    		}
	    		
	    	}
	    	cursor.close();
	    	
	    } catch (SQLException e) {
	        e.printStackTrace();
	    }
	    return total;
	}
	
	/**
	 * Sums the confirmed and pending expenses over the period.
	 */
	public double getExpense (ArrayList accounts_ids, Long from, Long since, Boolean includes_transfer) {
		double expense;
		// Runs two queries, one for confirmed expenses and one for pending expenses.
		expense = getConfirmedExpense (accounts_ids, from, since, includes_transfer) + getPendingExpense (accounts_ids, from, since, includes_transfer);
		return expense;
	}
	
	private double getPendingExpense (ArrayList accounts_ids, Long from, Long since, Boolean includes_transfer) {
		
		// Unlike getTotal, the account clause comes before the period filter, which is joined with
		// a further AND.
		String selection = getNonTransferFilter (includes_transfer) + "cost" + " = 1 AND " + "confirm" + " = 0";
		selection = AccountAdapter.appendAccountFilter (accounts_ids, selection);
		
		selection += " AND " + buildPeriodFilterMillis (from, since);
		
		double amount = 0;
    	Cursor cursor;
	    try {
	        // A single grouped query over cost = 1, so at most one row comes back.
	        cursor = database.query(true, TRANSACTION_JOIN, new String[] {
	                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
	                 selection,
	                null, "cost", null, null, null);

	    	if (cursor != null) {
	    		if (cursor.moveToFirst()) {
	    			amount = cursor.getDouble(0);
	    		}
	    		
	    	}
	    	cursor.close();
    	
	    } catch (SQLException e) {
	        e.printStackTrace();
	    }
	    return amount;
	}
	
	public double getConfirmedExpense (ArrayList accounts_ids, Long from, Long since, Boolean includes_transfer) {
		
		// Confirmed expenses: cost = 1 and confirm = 1.
		String selection = getNonTransferFilter (includes_transfer) + "cost" + " = 1 AND " + "confirm" + " = 1";
		selection = AccountAdapter.appendAccountFilter (accounts_ids, selection);
		
		selection += " AND " + buildPeriodFilterMillis (from, since);
		
		double amount = 0;
    	Cursor cursor;
	    try {
	        cursor = database.query(true, TRANSACTION_JOIN, new String[] {
	                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
	                 selection,
	                null, "cost", null, null, null);
	    	
	    	if (cursor != null) {
	    		if (cursor.moveToFirst()) {
	    			amount = cursor.getDouble(0);
	    		}
	    		
	    	}
	    	cursor.close();
	    	
	    } catch (SQLException e) {
	        e.printStackTrace();
	    }
	    return amount;
	}
	
	public double getIncome (ArrayList accounts_ids, Long from, Long since, Boolean includes_transfer) {
		
		double income;
		// Runs two queries, one for confirmed income and one for pending income.
		income = getConfirmedIncome (accounts_ids, from, since, includes_transfer) + getPendingIncome (accounts_ids, from, since, includes_transfer);
		return income;
	}

	private double getPendingIncome (ArrayList accounts_ids, Long from, Long since, Boolean includes_transfer) {
		
		// Pending income: cost = 0 and confirm = 0.
		String selection = getNonTransferFilter (includes_transfer) + "cost" + " = 0 AND " + "confirm" + " = 0";
		selection = AccountAdapter.appendAccountFilter (accounts_ids, selection);
		
		selection += " AND " + buildPeriodFilterMillis (from, since);
		
		double amount = 0;
    	Cursor cursor;
	    try {
	        cursor = database.query(true, TRANSACTION_JOIN, new String[] {
	                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
	                 selection,
	                null, "cost", null, null, null);
	    	
	    	if (cursor != null) {
	    		if (cursor.moveToFirst()) {
	    			amount = cursor.getDouble(0);
	    		}
	    		
	    	}
	    	cursor.close();
	    	
	    } catch (SQLException e) {
	        e.printStackTrace();
	    }
	    return amount;
	}
	
	public double getConfirmedIncome (ArrayList accounts_ids, Long from, Long since, Boolean includes_transfer) {
		
		// Confirmed income: cost = 0 and confirm = 1.
		String selection = getNonTransferFilter (includes_transfer) + "cost" + " = 0 AND " + "confirm" + " = 1";
		selection = AccountAdapter.appendAccountFilter (accounts_ids, selection);
		
		selection += " AND " + buildPeriodFilterMillis (from, since);
		
		double amount = 0;
    	Cursor cursor;
	    try {
	        cursor = database.query(true, TRANSACTION_JOIN, new String[] {
	                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
	                 selection,
	                null, "cost", null, null, null);
	    	
	    	if (cursor != null) {
	    		if (cursor.moveToFirst()) {
	    			amount = cursor.getDouble(0);
	    		}
	    		
	    	}
	    	cursor.close();
	    	
	    } catch (SQLException e) {
	        e.printStackTrace();
	    }
	    return amount;
	}
	
	public static String getNonTransferFilter (Boolean includes_transfer) {
		String selection = "";
		// Returns either an empty string or a condition ending in " AND ", so callers must always
		// follow it with another condition. A row passes when it is not a transfer, or when its
		// lote__id is 0 or null; only transfer rows with a nonzero lote__id are dropped.
		// includes_transfer must not be null, since unboxing it would throw.
		if (!includes_transfer) {
			selection = selection + "((" + "is_transf" + " != 1 OR " + "is_transf" + " IS NULL)" +
									" OR (" + "lote__id" + " = 0 OR " + "lote__id" + " IS NULL)) AND ";
		}
    	
		return selection;
	}
	
	public double getMonthBalance() {
		
		Calendar date = (Calendar)Calendar.getInstance().clone();
		// getActualMaximum(HOUR) is 11 on the 12-hour field, so with PM this is today at
		// 23:59:59.999 local time.
		date.set(Calendar.HOUR, date.getActualMaximum(Calendar.HOUR));
		date.set(Calendar.MINUTE, date.getActualMaximum(Calendar.MINUTE));
		date.set(Calendar.SECOND, date.getActualMaximum(Calendar.SECOND));
		date.set(Calendar.MILLISECOND, date.getActualMaximum(Calendar.MILLISECOND));
		date.set(Calendar.AM_PM, Calendar.PM);
		
		Calendar date_with_fats = (Calendar)date.clone();
		// Same time of day, but on the last day of the current month.
		date_with_fats.set(Calendar.DAY_OF_MONTH, date_with_fats.getActualMaximum(Calendar.DAY_OF_MONTH));
		
		double income = getConfirmedIncome (null, new Long(0), date.getTimeInMillis(), false);
		
		// On 10 May, income counts confirmed rows up to the end of 10 May, while expense counts
		// confirmed and pending rows up to the end of 31 May. A null id list means no account
		// restriction, and false excludes transfers.
		double expense = (getPendingExpense (null, new Long(0), date_with_fats.getTimeInMillis(), false) + getConfirmedExpense (null, new Long(0), date_with_fats.getTimeInMillis(), false));

		double month_balance = income - expense;
		
		return month_balance;
	}
	
}
