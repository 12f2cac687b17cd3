/*
 * Reads transactions flagged favorite = 1, both as a joined list and as sums. queryFavorites joins
 * groups and accounts to add the group name and account color, and it computes display dates for
 * rows tied to card invoices. The four sum methods each run one query on cost (0 income, 1
 * expense) and confirm (1 confirmed, 0 pending). The balance methods add and subtract their
 * results.
 */
package com.belnovan.android.dao;

import android.content.Context;
import android.database.Cursor;

import com.belnovan.android.adapter.DatabaseAdapter;

/**
 * Queries and totals for favorite transactions.
 */

public class FavoriteTransactions extends DatabaseAdapter {
	
	public FavoriteTransactions(Context ctx) {
        super(ctx);
    }
	
	public Cursor queryFavorites () {
    	Cursor cursor;
     	// DESC applies only to _id, so rows are ordered by date ascending and, within one date,
     	// newest id first.
     	String orderBy = getTransactionsTable() + "." + "date" + ", " + 
    						getTransactionsTable() + "." + "_id" + " DESC";
		String selection = "favorite" + "=1";
    	
		// The LEFT joins keep transactions that have no group or account, and for those rows name
		// and color are null. date is replaced: a row with both fat__id and lote__id shows the
		// earliest date in its lote__id batch, so every row of the batch shows that date.
		// dt_fat_venc is the linked fatura's dt_vencimento, or the transaction's own date when
		// fat__id is null. The ORDER BY names the qualified column, so it sorts by the stored
		// date, not the computed one.
		cursor = database.query(getTransactionsTable() + " LEFT OUTER JOIN " + getGroupsTable() + " ON (" + getTransactionsTable() + "." + 
										"group__id" + " = " + getGroupsTable() + "." + "_id" + ")" + 
										" LEFT OUTER JOIN " + getAccountsTable() + " ON (" + getTransactionsTable() + "." + 
										"account__id" + " = " + getAccountsTable() + "." + "_id" + ")",
								new String[] {getTransactionsTable() + "." + "_id" + " AS _id",
                				  getGroupsTable() + "." + "name" + " AS " + "name",
		        				  getTransactionsTable() + "." + "lote__id" + " AS " + "lote__id", 
		        				  getTransactionsTable() + "." + "value" + " AS " + "value", 
		        				  getTransactionsTable() + "." + "desc" + " AS " + "desc", 
		        				  getTransactionsTable() + "." + "is_transf" + " AS " + "is_transf",
		        				  getTransactionsTable() + "." + "is_notify" + " AS " + "is_notify",
		        				  getTransactionsTable() + "." + "is_fat_pay" + " AS " + "is_fat_pay",
		        				  "(CASE WHEN ((fat__id IS NOT NULL) AND (lote__id IS NOT NULL)) THEN (SELECT first.date FROM " + getTransactionsTable() + " first WHERE first.lote__id = " + getTransactionsTable() + ".lote__id ORDER BY date ASC LIMIT 1) ELSE date END) AS date",
		        				  "(CASE WHEN (fat__id IS NOT NULL) THEN (SELECT dt_vencimento FROM fatura WHERE fatura._id = fat__id) ELSE date END) AS dt_fat_venc",
		        				  getTransactionsTable() + "." + "confirm" + " AS " + "confirm",
		        				  getTransactionsTable() + "." + "favorite" + " AS " + "favorite",
		        				  getTransactionsTable() + "." + "cost" + " AS " + "cost",
		        				  getAccountsTable() + "." + "color" + " AS " + "color", 
		        				  getTransactionsTable() + "." + "account__id" + " AS " + "account__id"}, 
		        				  	selection,
		        					null, null, null, orderBy);
        return cursor;
    }
    
    public double getTotalBalance() {
    	// Runs four separate queries. For example, confirmed income 100, pending income 50,
    	// confirmed expense 30 and pending expense 20 give 100.
    	return getConfirmedIncome() + getPendingIncome() - (getConfirmedExpense() + getPendingExpense());
    }
    
    public double getConfirmedBalance() {
    	// Leaves out pending rows; with the numbers above it gives 70.
    	return getConfirmedIncome() - getConfirmedExpense();
    }
    
    public double getConfirmedIncome() {
    	double total_confirmed_income = 0;
    	
    	// With no GROUP BY, the aggregate returns a single row. _id takes the value of one row, so
    	// the sum is read from column 1.
    	Cursor cursor = database.query(true, getTransactionsTable(), new String[] { "_id",
                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
                "cost" + " = 0 AND " + "favorite" + " = 1 AND " + "confirm" + " = 1",
                null, null, null, null, null);
    	if (cursor != null && cursor.moveToFirst()) {
    		total_confirmed_income = cursor.getDouble(1);
    	}
    	cursor.close();
    	
    	return total_confirmed_income;
    }

    public double getConfirmedExpense() {
    	double total_confirmed_expense = 0;
    	
    	// Same shape as the income query, with cost = 1 selecting expenses.
    	Cursor cursor = database.query(true, getTransactionsTable(), new String[] { "_id",
                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
                "cost" + " = 1 AND " + "favorite" + " = 1 AND " + "confirm" + " = 1",
                null, null, null, null, null);
    	if (cursor != null && cursor.moveToFirst()) {
    		total_confirmed_expense = cursor.getDouble(1);
    	}
    	cursor.close();
    	
    	return total_confirmed_expense;
    }
    
    public double getPendingIncome() {
    	double total_pending = 0;
    	
    	// confirm = 0 selects the pending rows.
    	Cursor cursor = database.query(true, getTransactionsTable(), new String[] { "_id",
                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
                "cost" + " = 0 AND " + "favorite" + " = 1 AND " + "confirm" + " = 0",
                null, null, null, null, null);
    	if (cursor != null && cursor.moveToFirst()) {
    		total_pending = cursor.getDouble(1);
    	}
    	cursor.close();
    	
    	return total_pending;
    }

    public double getPendingExpense() {
    	double total_pending = 0;
    	
    	// Pending expenses: cost = 1 and confirm = 0.
    	Cursor cursor = database.query(true, getTransactionsTable(), new String[] { "_id",
                " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
                "cost" + " = 1 AND " + "favorite" + " = 1 AND " + "confirm" + " = 0",
                null, null, null, null, null);
    	if (cursor != null && cursor.moveToFirst()) {
    		total_pending = cursor.getDouble(1);
    	}
    	cursor.close();
    	
    	return total_pending;
    }
    
}
