/*
 * Lists transactions for a period and a set of accounts in one joined query, newest date first.
 * The selection is the inherited buildFilter result narrowed by
 * AccountAdapter.appendAccountFilter.
 */
package com.belnovan.android.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.belnovan.android.adapter.DatabaseAdapter;

import java.util.ArrayList;

/**
 * Lists the transactions of the given accounts within a period.
*/
public class TransactionListAdapter extends DatabaseAdapter {
	
	public TransactionListAdapter(Context ctx) {
        super(ctx);
    }
    
	public Cursor getTransactions(ArrayList accounts_ids, Long from, Long since) {
    	Cursor cursor = null;
        try {
	        // Unlike getNetTotal, null is passed for the first two filter arguments.
	        String selection = buildFilter(null,null, from, since);
	        selection = AccountAdapter.appendAccountFilter (accounts_ids, selection);
	        
	        // The LEFT joins keep transactions that have no group or account. The column aliased
	        // account__id carries the account's name, not its id.
	        cursor = database.query(getTransactionsTable() + " LEFT OUTER JOIN " + getGroupsTable() + " ON (" + getTransactionsTable() + "." + 
							"group__id" + " = " + getGroupsTable() + "." + "_id" + ")" + 
							" LEFT OUTER JOIN " + getAccountsTable() + " ON (" + getTransactionsTable() + "." + 
							"account__id" + " = " + getAccountsTable() + "." + "_id" + ")",
							new String[] {getTransactionsTable() + "." + "_id" + " AS _id",
            				getGroupsTable() + "." + "name" + " AS " + "name",
	        				getTransactionsTable() + "." + "lote__id" + " AS " + "lote__id", 
	        				getTransactionsTable() + "." + "value" + " AS " + "value", 
	        				getTransactionsTable() + "." + "desc" + " AS " + "desc",  
	        				getTransactionsTable() + "." + "date" + " AS " + "date", 
	        				getTransactionsTable() + "." + "confirm" + " AS " + "confirm",
	        				getTransactionsTable() + "." + "cost" + " AS " + "cost",
	        				getAccountsTable() + "." +  "name" + " AS " + "account__id"}, 
        					selection,
	                null, null, null, getTransactionsTable() + "." + "date" + " DESC");
	    } catch (SQLException e) {
	        e.printStackTrace();
	        // On a database error the stack is printed and null is returned, so callers must
	        // handle a null cursor.
	        cursor = null;
	    }
        return cursor;
    }
}
