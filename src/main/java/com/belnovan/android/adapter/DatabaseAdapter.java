package com.belnovan.android.adapter;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.belnovan.android.filter.FilterState;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Base of the data access objects: opens the app's database ("data", created and upgraded by
 * {@link DbAdapter}), names its tables and builds the WHERE fragments the DAOs share.
 * <p>
 * Every DAO, the content provider and the sync adapter use one open connection per application,
 * so a DAO's transaction and a provider write never lock each other out; close() only lets go of
 * this object's reference.
 */
public class DatabaseAdapter {

    private static DbAdapter helper;
    private static Context helperContext;

    protected Context context;
    protected SQLiteDatabase database;

    public DatabaseAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Synchronized so two threads never build two helpers. A helper is rebuilt only when the
     * application context changes.
     */
    static synchronized DbAdapter getHelper(Context ctx) {
        // Falls back to the given context when it has no application context.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (helper == null || helperContext != app) {
            if (helper != null) {
                // Closing the old helper closes its database, so connections other DAOs still hold
                // from it stop working.
                helper.close();
            }
            helper = new DbAdapter(app);
            helperContext = app;
        }
        return helper;
    }

    public DatabaseAdapter open() throws SQLException {
        // The first call may create or upgrade the schema, so it can be slow.
        database = getHelper(context).getWritableDatabase();
        return this;
    }

    /**
     * Safe to call more than once; afterwards getDatabase() is null until the next open().
     */
    public void close() {
        database = null;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Works on a connection another DAO opened, e.g. inside its transaction.
     */
    public void setDatabase(SQLiteDatabase db) {
        database = db;
    }

    public Context getContext() {
        return context;
    }

    public static String getTransactionsTable() {
        return "transactions";
    }

    public static String getGroupsTable() {
        return "groups";
    }

    public static String getAccountsTable() {
        return "accounts";
    }

    public static String getLotesTable() {
        return "lotes";
    }

    public static String getPreferencesTable() {
        return "preferences";
    }

    public static String getNewsTable() {
        return "news";
    }

    /**
     * The account, category and period conditions joined with AND; a null or 0 part adds no
     * condition, and with none the result is empty (never null). One period bound alone limits
     * that side only. The values are numbers, written into the SQL as such.
     */
    protected String buildFilter(Long accountId, Long groupId, Long start, Long end) {
        ArrayList<String> parts = new ArrayList<String>();
        if (isSet(accountId)) {
            parts.add("account__id = " + accountId);
        }
        if (isSet(groupId)) {
            parts.add("group__id = " + groupId);
        }
        if (isSet(start) && isSet(end)) {
            // Both bounds are inclusive. For example, start 100 and end 200 give (date >= 100 and
            // date <= 200).
            parts.add(buildPeriodFilterMillis(start, end));
        } else if (isSet(start)) {
            parts.add("date >= " + start);
        } else if (isSet(end)) {
            parts.add(buildUpToDateFilterMillis(end));
        }
        // For example, account 3 and group 7 with no period give "account__id = 3 AND group__id =
        // 7".
        return join(parts, " AND ");
    }

    protected String buildPeriodFilterMillis(Long from, Long to) {
        return "(date >= " + from + " and date <= " + to + ")";
    }

    protected String buildPeriodFilter(Calendar from, Calendar to) {
        // Uses the exact milliseconds of both calendars, so the caller sets the time of day of
        // each bound.
        return buildPeriodFilterMillis(from.getTimeInMillis(), to.getTimeInMillis());
    }

    protected String buildUpToDateFilterMillis(Long until) {
        return "date <= " + until;
    }

    /**
     * The states the filter shows, joined with OR: null when there is no filter or all four are
     * shown, a condition nothing meets when none is.
     */
    protected String buildStatusFilter(FilterState filter) {
        if (filter == null) {
            return null;
        }
        ArrayList<String> shown = new ArrayList<String>();
        if (filter.getShowPaid()) {
            // cost = 1 marks a cost and cost = 0 an income; a NULL confirm counts as not
            // confirmed.
            shown.add("(cost = 1 AND confirm = 1)");
        }
        if (filter.getShowUnpaid()) {
            shown.add("(cost = 1 AND (confirm = 0 OR confirm IS NULL))");
        }
        if (filter.getShowReceived()) {
            shown.add("(cost = 0 AND confirm = 1)");
        }
        if (filter.getShowUnreceived()) {
            shown.add("(cost = 0 AND (confirm = 0 OR confirm IS NULL))");
        }
        // With all four shown, null is returned, the same as no filter, rather than an OR of the
        // four.
        if (shown.size() == 4) {
            return null;
        }
        // "0 = 1" is false for every row, so nothing is shown when every state is hidden.
        return shown.isEmpty() ? "0 = 1" : "(" + join(shown, " OR ") + ")";
    }

    private static boolean isSet(Long value) {
        // The Long is unboxed for the comparison, so any zero-valued Long counts as unset.
        return value != null && value != 0;
    }

    private static String join(ArrayList<String> parts, String separator) {
        StringBuilder sql = new StringBuilder();
        for (String part : parts) {
            // A separator goes only between parts, never first, and an empty list gives "".
            if (sql.length() > 0) {
                sql.append(separator);
            }
            sql.append(part);
        }
        return sql.toString();
    }
}
