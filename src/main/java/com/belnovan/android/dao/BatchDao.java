package com.belnovan.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.belnovan.android.adapter.DatabaseAdapter;

import lombok.SneakyThrows;

/**
 * Queries for the batch (lote) table and the transactions linked to it through lote__id.
 */
public class BatchDao extends DatabaseAdapter {
    
    public BatchDao(Context context) {
        super(context);
    }
    
    public boolean deleteAll() {
        return database.delete(getLotesTable(), null, null) > 0;
    }
    
    /**
     * Create a new batch with the given creation date.
     *
     * @param date_created the creation date of the batch
     * @return rowId of the new batch
     */
    @SneakyThrows
    public long insertBatch(Long date_created) {
        ContentValues initialValues = new ContentValues();
        // A null date_created throws on longValue before any insert.
        initialValues.put("date_created", date_created.longValue());
        Long id = -1L;
        
        try {
            // Any insert failure is rethrown with only its message, as in GroupDao.
            id = database.insertOrThrow(getLotesTable(), null, initialValues);
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
        
        return id;
    }
    
    /**
     * Return a Cursor over the list of all batches in the database
     *
     * @return Cursor over all batches
     */
    @SneakyThrows
    public Cursor getAll() {
        try {
            return database.query(getLotesTable(), new String[]{
                        "_id", "date_created"}, null, null, null, null, null);
        } catch (SQLException sqle) {
            throw new Exception(sqle.getMessage());
        }
    }
    
    /**
     * get all batch transactions (with full transaction data)
     */
    public Cursor getBatchTransactions(Long batchId) {
        
        // Every transaction in a batch shows the earliest date of that batch, so the whole batch
        // sorts and displays as one date.
        Cursor c = database.query(TransactionDbAdapter.joinedTables, new String[]{
                    // specify fields
                    getTransactionsTable() + "._id AS _id",
                    getGroupsTable() + ".name AS name",
                    getTransactionsTable() + ".value AS value",
                    getTransactionsTable() + ".lote__id AS lote__id",
                    getTransactionsTable() + ".desc AS desc",
                    
                    // if lote__id IS NOT NULL:
                    //   date is the first available batch date
                    // else:
                    //   return the date field
                    "(" + "CASE WHEN (lote__id IS NOT NULL) THEN "
                    + "(SELECT MIN(first.date) FROM "
                    + getTransactionsTable() + " first"
                    + " WHERE first.lote__id = " + getTransactionsTable() + ".lote__id"
                    + ") ELSE "
                    + "date END" + ")"
                    + " AS date",
                    // if fat__id IS NOT NULL:
                    //   date is the due date, for faturas only
                    // else:
                    //   return the date field
                    "(" + "CASE WHEN (fat__id IS NOT NULL) THEN ("
                    + "SELECT dt_vencimento"
                    + " FROM fatura"
                    + " WHERE fatura._id = fat__id)"
                    + " ELSE date"
                    + " END" + ") "
                    + "AS dt_fat_venc",
                    
                    getTransactionsTable() + ".confirm AS confirm",
                    getTransactionsTable() + ".is_transf AS is_transf",
                    getTransactionsTable() + ".is_fat_pay AS is_fat_pay",
                    getTransactionsTable() + ".is_notify AS is_notify",
                    getTransactionsTable() + ".favorite AS favorite",
                    getTransactionsTable() + ".cost AS cost",
                    getAccountsTable() + ".color AS color",
                    getTransactionsTable() + ".account__id AS account__id",
                }, // WHERE clause
                "lote__id = " + batchId
                + " AND lote__id != 0", null, null, null,
        // SORTING
        getTransactionsTable() + ".date DESC");
        
        return c;
    }
    
    /**
     * get the balance value from data already in database for this batch
     *
     * @param batchId
     * @return income minus expenses of the batch
     */
    public double getBatchBalance(Long batchId) {
        // Starts at zero so a batch with no income still yields minus its expenses.
        double total = 0;
        Cursor cIncome = null;
        Cursor cExpense = null;
        
        // Income uses cost = 0 and expense cost = 1; the balance is income minus expense, e.g. 500
        // income and 120 expense give 380.
        try {
            // query income
            cIncome = database.query(true, TransactionDbAdapter.joinedTables,
                    new String[]{
                        // get sum of batch transactions (income)
                        " SUM (" + getTransactionsTable() + ".value) AS total"
                    },
                    "cost = 0 " + // income
                    "AND lote__id = " + batchId, // specify the batch id
                    null, "cost", null, null, null);
            
            if (cIncome != null && cIncome.moveToFirst()) {
                // Grouping by cost yields at most one row; no row leaves total unchanged.
                total = cIncome.getDouble(0);
            }
            
            // query expense
            cExpense = database.query(true, TransactionDbAdapter.joinedTables,
                    new String[]{
                        // get sum of batch transactions (expenses)
                        " SUM (" + getTransactionsTable() + ".value) AS total"
                    },
                    "cost = 1 " + // expense
                    "AND lote__id = " + batchId, // specify the batch id
                    null, "cost", null, null, null);
            
            if (cExpense != null && cExpense.moveToFirst()) {
                total = total - cExpense.getDouble(0);
            }
        } catch (SQLException e) {
            // Errors are logged and the partial total is returned, so a failed expense query
            // returns income alone.
            e.printStackTrace();
        } finally {
            if (cIncome != null) cIncome.close();
            if (cExpense != null) cExpense.close();
        }
        
        return total;
    }
    
    /**
     * get the balance value from data already in database for this batch (only CONFIRMED
     * transactions)
     *
     * @param batchId
     * @return double total
     */
    public double getBatchConfirmedBalance(Long batchId) {
        double total = 0;
        Cursor cIncome = null;
        Cursor cExpense = null;
        
        // query income
        try {
            // Same as getBatchBalance but only confirm = 1 rows count, so pending entries do not
            // move this balance.
            cIncome = database.query(true, TransactionDbAdapter.joinedTables,
                    new String[]{// get sum of batch transactions (income)
                        " SUM (" + getTransactionsTable() + ".value) AS total"
                    },
                    "cost = 0 " + // income
                    "AND confirm = 1 " + // don't consider unconfirmed transactions!!
                    "AND lote__id = " + batchId, // specify the batch id
                    null, "cost", null, null, null);
            
            
            if (cIncome != null && cIncome.moveToFirst()) {
                total = cIncome.getDouble(0);
            }
            
            // query expense
            cExpense = database.query(true, TransactionDbAdapter.joinedTables,
                    new String[]{// get sum of batch transactions (expenses)
                        " SUM (" + getTransactionsTable() + ".value) AS total"
                    },
                    "cost = 1 " + // expense
                    "AND confirm = 1 " + // don't consider unconfirmed transactions!!
                    "AND lote__id = " + batchId, // specify the batch id
                    null, "cost", null, null, null);
            
            if (cExpense != null && cExpense.moveToFirst()) {
                total = total - cExpense.getDouble(0);
            }
        } catch (SQLException e) {
            // As above, a failure returns whatever was summed before it.
            e.printStackTrace();
        } finally {
            if (cIncome != null) cIncome.close();
            if (cExpense != null) cExpense.close();
        }
        
        return total;
    }
}
