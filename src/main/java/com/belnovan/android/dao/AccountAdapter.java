/*
 * Reads and writes rows of the accounts table through the inherited database handle. Plain
 * accounts and card accounts share that table and are told apart by is_card = 1. Inserts and
 * updates each build a ContentValues map and pass it to one private insert or update helper.
 * Queries return Cursors that the caller must close. Deleting an account removes its transactions
 * before the account row, and merging runs insert, update and delete in that order. The static
 * appendAccountFilter builds the account clause that the transaction list and totals classes add
 * to their own selections.
 */
package com.belnovan.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.belnovan.android.adapter.DatabaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Database access helper for accounts and credit card accounts.
 */

public class AccountAdapter extends DatabaseAdapter {
  
    /**
     * Passes the context to DatabaseAdapter, which declares the database field that every method
     * here uses.
     */
    public AccountAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Create a new account with the given name and color.
     *
     * @param nome The account name.
     * @param color The account color.
     * @return rowId of the new account
     */
    public long insertAccount(String nome, String color) {
        // Only name and color are written, so the card columns are left out of this insert;
        // mergeAccounts calls this with a null color.
        ContentValues initialValues = new ContentValues();
        initialValues.put("name", nome);
        initialValues.put("color", color);
        
        return insertValues (initialValues);
    }
    
    /**
     * Sets is_card to 1, which getAccounts and getOtherAccounts use to hide cards. dt_fat and
     * dt_fat_venc are read back by CardInvoiceManager.getDueDate as the closing and due day of the
     * month. account_from is stored in db_conta_from.
     */
    public long insertCardAccount(String nome, String color, String dt_fat, int deb_conta, String dt_fat_pg, String dt_fat_venc, double card_limit, long account_from) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("name", nome);
        initialValues.put("color", color);
        initialValues.put("is_card", 1);
        initialValues.put("is_deb_conta", deb_conta);
        initialValues.put("dt_fat", dt_fat);
        initialValues.put("dt_fat_pg", dt_fat_pg);
        initialValues.put("card_limit", card_limit);
        initialValues.put("db_conta_from", account_from);
        initialValues.put("dt_fat_venc", dt_fat_venc);
        
        return insertValues (initialValues);
    }
    
    /**
     * insertOrThrow raises an exception on a failed insert instead of returning -1. The exception
     * is rewrapped and passed out through rethrow without being declared, so a caller gets an
     * exception, never a negative row id.
     */
    private long insertValues (ContentValues values) {
    	try {
    		Long rowId = null;
    		try {
    			rowId = database.insertOrThrow(getAccountsTable(), null, values);
    		} catch (Exception e) {
    			// Only the message is kept; the caller sees a plain Exception instead of the
    			// original type.
    			throw new Exception(e.getMessage());
    		}
    		return rowId;
    	} catch (Throwable thrown) {
    		throw rethrow(thrown);
    	}
    }

    /**
     * Update the name and color of the account with the given rowId.
     *
     * @param rowId id of account to update
     * @param name new account name
     * @param color new account color
     * @return true if the account was successfully updated, false otherwise
     */
    public boolean updateAccount(long rowId, String name, String color) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("color", color);
             
        return updateValues (rowId, values);
    }
    
    /**
     * Writes the same columns as insertCardAccount and sets is_card to 1 again, so updating any
     * account through this call makes it a card.
     */
    public boolean updateCardAccount(long rowId, String nome, String color, String dt_fat, int deb_conta, String dt_fat_pg, String dt_fat_venc, double card_limit, long account_from) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("name", nome);
        initialValues.put("color", color);
        initialValues.put("db_conta_from", account_from);
        initialValues.put("is_card", 1);
        initialValues.put("is_deb_conta", deb_conta);
        initialValues.put("dt_fat", dt_fat);
        initialValues.put("dt_fat_pg", dt_fat_pg);
        initialValues.put("card_limit", card_limit);
        initialValues.put("dt_fat_venc", dt_fat_venc);
        
        return updateValues (rowId, initialValues);
    }
    
    private boolean updateValues (long rowId, ContentValues values) {
    	// The rowId is concatenated into the WHERE text. The method returns true when at least one
    	// row changed, so an unknown rowId gives false.
    	return database.update(getAccountsTable(), values, "_id" + "=" + rowId, null) > 0;
    }

    /**
     * Return a Cursor positioned at the account that matches the given rowId
     *
     * @param rowId id of account to retrieve
     * @return Cursor positioned to matching account, if found
     */
    public Cursor getAccount(long rowId) {
        // A distinct query on _id that returns at most one account row, including the card columns
        // that getDueDate reads.
        Cursor mCursor =
                database.query(true, getAccountsTable(), new String[] {"_id",
                		"name", "color", "transaction__id", "is_card", "db_conta_from", 
                		"dt_fat", "dt_fat_pg",
                		"is_deb_conta", "dt_fat_venc", "card_limit"}, 
                		"_id" + "=" + rowId, null, null, null, null, null);
        if (mCursor != null) {
            // The result of moveToFirst is ignored, so for an unmatched rowId the caller gets an
            // empty cursor and has to check it before reading columns.
            mCursor.moveToFirst();
        }
        return mCursor;

    }
    
    /**
     * Return a Cursor over the accounts ordered by name, leaving out card
     * accounts unless includes_card is set.
     *
     * @return Cursor over the accounts
     */
    public Cursor getAccounts(boolean includes_card) {
    	try {
    		try {
    			String includesCard;
    			if (!includes_card) {
    				includesCard = "is_card" + " != 1";
    			} else {
    				// An empty selection makes query return every row, so includes_card = true
    				// lists cards as well.
    				includesCard = "";
    			}
	        	return database.query(getAccountsTable(), new String[] {"_id",
	        			"name", "color", "transaction__id", "is_card", "card_limit", 
	        			"is_deb_conta", "db_conta_from", "dt_fat", "dt_fat_pg", "dt_fat_venc"}, 
	        			includesCard, null, null, null, "name");
    		} catch (Exception e) {
    			throw new Exception(e.getMessage());
    		}
    	} catch (Throwable thrown) {
    		throw rethrow(thrown);
    	}
    }
    
    public boolean deleteAccount(long rowId) {
    	// Transactions go first so that none is left pointing at a removed account. The return
    	// value reflects only the account delete.
    	database.delete(getTransactionsTable(),
                "account__id" + "=" + rowId, null);
    	
        return database.delete(getAccountsTable(), "_id" + "=" + rowId, null) > 0;
    }
    
    public void mergeAccounts (ArrayList ids, String new_account) {
    	try {
    		// Creates the target account with a null color. Then, for each id in turn, moves that
    		// account's transactions to the target and deletes the old account. For ids [3, 5] and
    		// a new id 9, account 3's transactions get account__id 9 and account 3 is deleted,
    		// then the same happens for 5. The move must come before deleteAccount, which would
    		// otherwise delete those transactions.
    		Long account_id = insertAccount(new_account, null);
    		ContentValues values = new ContentValues();
    		values.put("account__id", account_id);
            
            Iterator it = ids.iterator();
            while (it.hasNext()) {
            	// Each element must be a Long. A failure here or in the database is only printed,
            	// and it stops the loop with the earlier accounts already merged.
            	Long row_id = (Long)it.next();
            	
            	database.update(getTransactionsTable(), values, "account__id" + " = ?", new String[]{row_id.toString()});
            	
            	deleteAccount(row_id);
            }
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static String appendAccountFilter(ArrayList ids, String selection) {
        // For ids [3, 5] this appends " AND (account__id = 3 OR account__id = 5)". A null or empty
        // list returns selection unchanged. The text starts with AND, so selection must already
        // hold a condition.
        if (ids != null && !ids.isEmpty()) {
        	selection += " AND (";
        	String where_accounts = "";
            Iterator it = ids.iterator();
            while (it.hasNext()) {
            	Long id = (Long)it.next();
                // The first id is written without the OR separator.
                if (where_accounts.equals("")) {
                	where_accounts += "account__id" + " = " + id;
                } else {
                	where_accounts += " OR " + "account__id" + " = " + id;
                }
            }
            selection += where_accounts;
            selection += ")";
        }
        return selection;
    }
    
    /**
    * Income minus expenses of the transactions in the given period,
    * restricted to confirmed ones when the flag is set.
    */
    public double getNetTotal(Long from, Long since, Boolean confirmedOnly) {
    	Cursor cursor;
    	double total = 0;
        try {
        	// The base filter comes from the inherited buildFilter, called with two zero values
        	// and the period bounds.
        	String selection = buildFilter(new Long(0), new Long(0), from, since);
        	
        	// The flag restricts the totals to confirmed transactions.
        	if (confirmedOnly) {
        		// AND is added only when a condition already exists, so an empty filter becomes
        		// just "confirm = 1".
        		if (selection != null && selection.length() > 0) {
        			selection += " AND " + "confirm" + " = 1";
        		} else {
        			selection += "confirm" + " = 1";
        		}
        	}
        	

        	if (selection != null && selection.length() > 0) {
        		// A leading AND is added because the filter is placed after the cost test in both
        		// queries below.
        		selection = " AND " + selection;
        	}
        	// Incomes (cost = 0) are summed first and expenses (cost = 1) are then subtracted; for
        	// example, 500 in and 120 out give 380. With GROUP BY cost, no row comes back when
        	// nothing matches, so that side adds nothing.
        	cursor = database.query(getTransactionsTable(), new String[] {
                    " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
                    "cost" + " = 0" + selection,
                    null, "cost", null, null, null);
        	if (cursor != null) {
        		if (cursor.moveToFirst()) {
        			total = cursor.getDouble(0);
        		}
        		
        	}
        	cursor.close();
        	
        	cursor = database.query(getTransactionsTable(), new String[] {
                    " SUM (" + getTransactionsTable() + "." + "value" + ") AS total"},
                    "cost" + " = 1" + selection,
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
    
    public boolean deleteAll() {
    	// Removes every account row but not the transactions, unlike deleteAccount; returns true
    	// when any row was deleted.
    	int count = database.delete(getAccountsTable(),
    			null, null);
		
    	return count > 0;

    }
    
    /**
     * Lists every account except rowId, with only id, name and color, ordered by name. Cards are
     * excluded unless has_card is set.
     */
    public Cursor getOtherAccounts(Long rowId, boolean has_card) {
        try {
        	String includes_card = "";
    		if (!has_card) {
    			includes_card = " AND " + "is_card" + " != 1";
    		}
    		try {
	        	return database.query(getAccountsTable(), new String[] {"_id", "name", "color"}, 
	        			"_id" + " != " + rowId + includes_card, null, null, null, "name");
	    	} catch (Exception e) {
	    		throw new Exception(e.getMessage());
	    	}
        } catch (Throwable thrown) {
        	throw rethrow(thrown);
        }
    }
    
    public boolean linkTransaction(Long account__id, long transaction__id) {
        ContentValues args = new ContentValues();
        // Stores the transaction id on the account row; returns false when no account has that
        // _id.
        args.put("transaction__id", transaction__id);
        return database.update(getAccountsTable(), args,
                "_id" + "=" + account__id, null) > 0;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at runtime, so the original throwable leaves
        // unchanged. The declared RuntimeException return lets callers write "throw rethrow(...)",
        // so the compiler treats the path as ending there.
        throw (T) thrown;
    }
}
