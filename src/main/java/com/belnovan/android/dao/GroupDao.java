package com.belnovan.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.belnovan.android.adapter.DatabaseAdapter;

import java.util.ArrayList;

import lombok.SneakyThrows;

/**
 * Handles data insertion, updates and queries for the groups table
 */
public class GroupDao extends DatabaseAdapter {

    /**
     * Each DAO shares the database handle and table-name getters inherited from DatabaseAdapter.
     */
    public GroupDao(Context context) {
        super(context);
    }

    public boolean deleteAll() {
        // A null where clause removes every row; the result is false when the table was already
        // empty.
        return database.delete(getGroupsTable(), null, null) > 0;
    }

    /**
     * Create a new group with the given name.
     *
     * @param name the name of the group
     * @return rowId of the new group
     */
    @SneakyThrows
    public long insertName(String name) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("name", name);
        Long id = -1L;

        try {
            // insertOrThrow raises on a constraint failure instead of returning -1, so the -1
            // default is only returned if no exception occurs.
            id = database.insertOrThrow(getGroupsTable(), null, initialValues);
        } catch (Exception ex) {
            // Rethrown as a checked Exception carrying only the message; @SneakyThrows lets it
            // pass without a throws clause, and the original stack trace is lost.
            throw new Exception(ex.getMessage());
        }

        return id;
    }

    /**
     * Rename the group with the given rowId
     *
     * @param rowId id of group to update
     * @param title new name of the group
     * @return true if the group was successfully updated, false otherwise
     */
    public boolean updateName(long rowId, String title) {
        ContentValues args = new ContentValues();
        args.put("name", title);

        // The row id is a long, so concatenating it into the where clause cannot inject text;
        // false means no group had that id.
        return database.update(getGroupsTable(), args, "_id" + "=" + rowId, null) > 0;
    }

    public Cursor getById(long rowId) {
        // The cursor is positioned on its first row, so callers can read columns directly when the
        // id exists.
        Cursor c = database.query(true, getGroupsTable(), new String[]{
                    "_id", "name"},
                "_id=" + rowId, null, null, null, null, null);

        if (c != null) {
            // moveToFirst returns false for an unknown id, and the cursor is still returned empty.
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Return a Cursor over the list of all groups in the database, ordered by name
     *
     * @return Cursor over all groups
     */
    @SneakyThrows
    public Cursor getAll() {
        try {
            // Ordered by name so lists show groups alphabetically.
            return database.query(getGroupsTable(), new String[]{
                        "_id", "name"}, null, null, null, null, "name");
        } catch (SQLException sqle) {
            throw new Exception(sqle.getMessage());
        }
    }

    /**
     * Delete the group with the given rowId
     *
     * @param rowId id of group to delete
     * @return true if deleted, false otherwise
     */
    public boolean deleteById(long rowId) {

        return database.delete(getGroupsTable(), "_id=" + rowId, null) > 0;
    }
    /***
     * returns the values of single group with their totals
     */
    public Cursor getGroupTotals(Long initDate, Long endDate, int cost, Boolean validateConfirm, ArrayList accounts, String orderBy) {

        // validate confirmed and accounts
        String confirmFilter = "";
        // A true flag keeps unconfirmed transactions; any other value limits the sums to confirmed
        // ones (confirm = 1). Passing null throws on unboxing.
        if (validateConfirm != true) {
            confirmFilter = " AND " + getTransactionsTable() + ".confirm = 1";
        }
        String filter = buildFilter(null, null, initDate, endDate);

        // The cost condition becomes the whole filter when the date filter is empty, so no leading
        // AND is produced.
        filter = (filter.length() > 0) ? filter + " AND " + getTransactionsTable() + ".cost = " + cost : getTransactionsTable() + ".cost = " + cost;
        // Transactions with no group get a null name from the outer join and are dropped here.
        filter += " AND " + getGroupsTable() + ".name IS NOT NULL ";

        filter = AccountAdapter.appendAccountFilter(accounts, filter);

        // LEFT OUTER JOIN keeps every transaction row; only the name filter above removes
        // ungrouped ones.
        String sql = getTransactionsTable() + " LEFT OUTER JOIN "
                + getGroupsTable()
                + " ON (" + getTransactionsTable() + ".group__id = " + getGroupsTable() + "._id)";

        // total sums all matching values, while total_confirm counts only confirmed rows, so both
        // appear in one pass even when the confirm filter is off.
        String columns[] = new String[]{" SUM (" + getTransactionsTable()
                    + ".value) AS total",
            " SUM (CASE WHEN confirm = 1 THEN " + getTransactionsTable() + ".value ELSE 0 END) AS total_confirm",
            getGroupsTable() + ".name AS name",
            getGroupsTable() + "._id AS _id",
            cost + " AS cost"};

        // Rows are grouped per group__id and sorted by orderBy, such as "total DESC" or "name ASC".
        Cursor c = database.query(true, sql, columns, filter + confirmFilter,
                null, "group__id", null, orderBy, null);

        if (c != null) {
            c.moveToFirst();
        }

        return c;
    }

    /**
     * Get top groups. Query database to get all groups' data and create new
     * Groups Cursor
     *
     * @return Groups Cursor
     */
    public Cursor getTopGroups(Long initDate, Long endDate, int cost) {
        // generate filter
        String filter = "(date >= " + initDate + " and date <= " + endDate + ")";
        // cost
        filter += " AND " + getTransactionsTable() + ".cost = " + cost;
        // filter out groups with null names
        filter += " AND " + getGroupsTable() + ".name IS NOT NULL";

        // set table with a LEFT OUTER JOIN
        String table = getTransactionsTable() + " LEFT OUTER JOIN "
                + getGroupsTable()
                + " ON (" + getTransactionsTable() + ".group__id = " + getGroupsTable() + "._id)";
        // values
        String columns[] = new String[]{" SUM (" + getTransactionsTable()
                    + ".value) AS total",
            getGroupsTable() + ".name AS name",
            getGroupsTable() + "._id AS _id"
        };

        // finally, execute query
        Cursor c = database.query(false, table, columns, filter, null, getGroupsTable()
                + ".name", null, "total DESC", null);

        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Returns the combined value of all grouped transactions of one cost type in the date range;
     * 0.0 when nothing matches.
     */
    public double getTotal(long initDate, long endDate, int cost, Boolean validateConfirm, ArrayList accounts) {

        // validate confirmed and accounts
        String confirmFilter = "";
        // Same rule as getGroupTotals, but a null flag fails here too through unboxing.
        if (!validateConfirm) {
            confirmFilter = " AND confirm = 1";
        }
        // The first two arguments are zero here, while getGroupTotals passes null for them.
        String filter = buildFilter(new Long(0), new Long(0), initDate, endDate);

        filter = (filter.length() > 0) ? filter + " AND cost = " + cost : "cost = " + cost;
        filter += " AND " + getGroupsTable() + ".name IS NOT NULL ";

        filter = AccountAdapter.appendAccountFilter(accounts, filter);

        String sql = getTransactionsTable() + " LEFT OUTER JOIN "
                + getGroupsTable()
                + " ON (" + getTransactionsTable() + ".group__id = " + getGroupsTable() + "._id)";

        String columns[] = new String[]{getTransactionsTable() + "._id",
            " SUM (" + getTransactionsTable() + ".value) AS total"
        };

        Double total = 0.0;

        Cursor c = database.query(true, sql, columns,
                filter + confirmFilter, null, null, null, null, null);

        if (c != null && c.moveToFirst()) {
            // Column 1 is the SUM; with no matching rows SUM is NULL and getDouble reads it as 0.
            total = c.getDouble(1);
        }
        // Closed without a null check, so a null cursor would throw here.
        c.close();

        return total;
    }
}
