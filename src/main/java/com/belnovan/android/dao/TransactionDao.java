/*
 * Queries transactions that are overdue and still unconfirmed: dated before the current time, with
 * confirm = 0, in accounts not flagged is_card. getPendingTransactions returns full rows with
 * group names and account colors, newest first. getPendingIncome and getPendingExpense sum value
 * for cost 0 and cost 1 rows, and getPendingBalance subtracts the second from the first. The
 * cutoff comes from the clock at each call, so unchanged data can give different results later.
 */
package com.belnovan.android.dao;

import android.content.Context;
import android.database.Cursor;

import com.belnovan.android.adapter.DatabaseAdapter;

public class TransactionDao extends DatabaseAdapter {
    
    public TransactionDao(Context context) {
        super(context);
    }
    
    
    /**
     * Returns unconfirmed transactions dated before now, excluding card accounts
     *
     * @return Cursor over the pending transactions
     */
    public Cursor getPendingTransactions() {
        // For rows with both fat__id and lote__id, date becomes the earliest date in the same
        // batch, found by sorting that batch ascending and keeping one row. For example, a batch
        // dated 100, 200 and 300 reports 100 for every member, while other rows keep their own
        // date. dt_fat_venc is the linked fatura's dt_vencimento when fat__id is set, and the
        // row's own date otherwise.
        String[] tablesCols = new String[]{
                getTransactionsTable() + "._id AS _id",
                getGroupsTable() + ".name AS name",
                getTransactionsTable() + ".lote__id AS lote__id",
                getTransactionsTable() + ".value AS value",
                getTransactionsTable() + ".desc AS desc",
                // switches between invoices and transactions
                getTransactionsTable() + ".is_fat_pay AS is_fat_pay",
                getTransactionsTable() + ".is_transf AS is_transf",
                getTransactionsTable() + ".is_notify AS is_notify",
                "(" + "CASE WHEN ((fat__id IS NOT NULL) "
                + "AND (lote__id IS NOT NULL)) THEN ("
                + "SELECT first.date"
                + " FROM " + getTransactionsTable() + " first"
                + " WHERE first.lote__id = " + getTransactionsTable() + ".lote__id"
                // IMPORTANT: TABLE MUST BE ASCENDING (ASC) so we can get the FIRST entry of the batch!!
                + " ORDER BY date ASC LIMIT 1)"
                + " ELSE date END" + ")" + " AS date",
                "(" + "CASE WHEN (fat__id IS NOT NULL) THEN ("
                + "SELECT dt_vencimento FROM fatura"
                + " WHERE fatura._id = "
                + "fat__id)"
                + " ELSE date END" + ") "
                + "AS dt_fat_venc",
                getTransactionsTable() + ".confirm AS confirm",
                getTransactionsTable() + ".favorite AS favorite",
                getTransactionsTable() + ".cost AS cost",
                getAccountsTable() + ".color AS color",
                getTransactionsTable() + ".account__id AS account__id"};
        
        
        // LEFT joins keep transactions that have no group or account, with null name or color.
        // Sorting uses the stored transactions.date column rather than the batch-adjusted date
        // alias.
        Cursor c = database.query(
                // specify joined tables
                getTransactionsTable() + " LEFT OUTER JOIN "
                + getGroupsTable()
                + " ON (" + getTransactionsTable() + ".group__id = "
                + getGroupsTable() + "._id)" + " LEFT OUTER JOIN "
                + getAccountsTable()
                + " ON (" + getTransactionsTable() + ".account__id = "
                + getAccountsTable() + "._id)",
                
                // specify columns
                tablesCols,
                
                // ONLY fetch UNCONFIRMED transactions outside card accounts
                "date < " + (new java.util.Date()).getTime()
                + " AND confirm = 0 AND " + getNonCardAccountFilter(),
                null, null, null,
                // SORTING
                getTransactionsTable() + ".date DESC");
        
        return c;
    }

    public String getNonCardAccountFilter() {
        // Returned as a bare WHERE fragment so each query here can AND it onto its own conditions.
        return "account__id NOT IN(SELECT _id FROM " + getAccountsTable() + " WHERE is_card = 1)";
    }
    
    public double getPendingBalance() {
        // For example, pending income 150.0 and pending expense 40.0 give 110.0. The two sides run
        // separate queries, each reading the clock on its own.
        return this.getPendingIncome() - this.getPendingExpense();
    }
    
    public double getPendingIncome() {
        Cursor c;
        double total = 0;
        
        // The leading _id column puts the sum at index 1. SUM over no matching rows is NULL, which
        // getDouble reads as 0.0, so the method returns 0 when nothing is pending.
        c = database.query(true, getTransactionsTable(),
                new String[]{"_id",
                    " SUM (value) AS total"},
                "date < " + (new java.util.Date()).getTime()
                + " AND date < " + (new java.util.Date()).getTime()
                + " AND confirm = 0 AND cost = 0 AND " + getNonCardAccountFilter(),
                null, null, null, null, null);
        
        if (c != null && c.moveToFirst()) {
            total = c.getDouble(1);
        }
        if (c != null) c.close();
        
        return total;
    }
    
    public double getPendingExpense() {
        Cursor c;
        double total = 0;
        // Same query as getPendingIncome, except cost = 1 selects expense rows.
        c = database.query(true, getTransactionsTable(),
                new String[]{"_id",
                    " SUM (value) AS total"},
                "date < " + (new java.util.Date()).getTime()
                + " AND date < " + (new java.util.Date()).getTime()
                + " AND confirm = 0 AND cost = 1 AND " + getNonCardAccountFilter(),
                null, null, null, null, null);
        
        if (c != null && c.moveToFirst()) {
            total = c.getDouble(1);
        }
        if (c != null) c.close();
        
        return total;
    }
    
    
}
