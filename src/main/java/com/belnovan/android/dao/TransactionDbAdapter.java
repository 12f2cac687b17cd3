/*
 * Reads and writes rows of the transactions table through the inherited database handle, and
 * builds the SQL WHERE text used to list and total those rows. Row-level writes either take
 * explicit arguments or take ContentValues made by buildValues or buildUpdateValues and passed to
 * insertValues or updateValues. Listing and total queries assemble their WHERE text in stages: the
 * inherited four-argument buildFilter, then the search filter, then the status filter or the
 * transfer filter. The private five-argument buildFilter returns text that ends in " AND " when it
 * is non-empty, so the sum methods can append their cost and confirm terms directly. Rows in a
 * series share a lote__id and rows on a card invoice share a fat__id, and several methods act on
 * every row with one of those keys. Each returned Cursor belongs to the caller, who must close it.
 */
package com.belnovan.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.belnovan.android.activity.AccountContract;
import com.belnovan.android.adapter.DatabaseAdapter;
import com.belnovan.android.filter.FilterState;
import com.belnovan.android.common.DatabaseStore;
import com.belnovan.android.util.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;

import lombok.SneakyThrows;

public class TransactionDbAdapter extends DatabaseAdapter implements DatabaseStore {

	/**
	 * FROM clause for the list and total queries. LEFT OUTER joins keep a transaction even when
	 * its group or account row is missing; in that case the joined columns come back NULL. Because
	 * both other tables also have _id and name, the queries qualify those columns with the table
	 * name.
	 */
	public static final String joinedTables = getTransactionsTable() + " LEFT OUTER JOIN " + getGroupsTable() +
			" ON (" + getTransactionsTable() + ".group__id = " + getGroupsTable() + "._id)" +
			" LEFT OUTER JOIN " + getAccountsTable() +
			" ON (" + getTransactionsTable() + ".account__id = " + getAccountsTable() + "._id)";

	public TransactionDbAdapter(Context context) { super(context); }

	/**
	 * Empties the transactions table. Returns false when the table held no rows.
	 */
	public boolean deleteAll() {
		return database.delete(getTransactionsTable(), null, null) > 0;
	}

    /**
     * Unlike insertWithFlags, this sets neither is_transf nor _id, so the database default applies
     * to is_transf on insert. A null lote__id is stored as SQL NULL. The result can be passed to
     * insertValues.
     */
    public ContentValues buildValues(String desc, String group__id, long date, int cost,
                                     double value, String account__id, int i__confirm,
                                     long dateCreated, Long lote__id, int is__notify){
        ContentValues content = new ContentValues();

        content.put("desc", desc);
        content.put("group__id", group__id);
        content.put("account__id", account__id);
        content.put("lote__id", lote__id);
        content.put("date", date);
        content.put("date_created", dateCreated);
        content.put("cost", cost);
        content.put("is_notify", is__notify);
        content.put("value", value);
        content.put("confirm", i__confirm);

        return content;
    }

    /**
     * Plain insert that always stores is_transf as 0.
     */
    public long insert(String desc, String group__id, long date, int cost,
                       double value, String account__id, int i__confirm,
                       long dateCreated, Long lote__id, int notificar){

       return insertWithFlags(desc, group__id, date, cost,
               value, account__id, i__confirm,
               dateCreated, lote__id, 0, notificar);

    }

	/**
	 * Returns the new row id. A constraint or SQL failure is logged and then rethrown, so callers
	 * must handle the exception; no -1 is returned here, unlike insertValues.
	 */
	public long insertWithFlags(String desc, String group__id, long date, int cost,
	                   double value, String account__id, int i__confirm,
	                   long dateCreated, Long lote__id, int i__transf, int notificar){
		try {

			ContentValues content = new ContentValues();

			content.put("desc", desc);
			content.put("is_transf", i__transf);
			content.put("is_notify", notificar);
			content.put("group__id", group__id);
			content.put("account__id", account__id);
			content.put("lote__id", lote__id);
			content.put("date", date);
			content.put("date_created", dateCreated);
			content.put("cost", cost);
			content.put("value", value);
			content.put("confirm", i__confirm);

			return database.insertOrThrow(getTransactionsTable(), null, content);

		} catch (Exception e) {
			Log.w("DbAdapter", e.getMessage());
			throw e;
		}
	}

	/**
	 * Intended for updateValues, which reads the _id put here to choose the row it changes. The
	 * date_created column is not included, so an update built this way leaves it unchanged.
	 */
	public ContentValues buildUpdateValues(Long id, String desc, String group__id, long date, int cost,
										   double value, String account__id, int i__confirm,
										   long lote__id, int i__transf, int notificar){
		ContentValues vals = new ContentValues();

		vals.put("_id", id);
		vals.put("desc", desc);
		vals.put("group__id", group__id);
		vals.put("account__id", account__id);
		// A lote__id of 0 means the row is not in a series and is stored as NULL. Queries below
		// test for both NULL and 0 for this reason.
		if (lote__id == 0){
			vals.putNull("lote__id");
		} else{
			vals.put("lote__id", lote__id);
		}
		vals.put("is_transf", i__transf);
		vals.put("is_notify", notificar);
		vals.put("date", date);
		vals.put("cost", cost);
		vals.put("value", value);
		vals.put("confirm", i__confirm);

		return vals;
	}

	/**
	 * Moves every transaction whose group__id equals id over to group_id. Here id is the old
	 * group, not a transaction id. Returns true if at least one row changed.
	 */
	public boolean updateGroupId(long id, long group_id) {
		ContentValues values = new ContentValues();
		values.put("group__id", group_id);

		return database.update(getTransactionsTable(), values, "group__id=" + id, null) > 0;
	}


	/**
	 * Returns null only when the inherited buildFilter returns null, search is null and the status
	 * filter is null. For example, a search of "rent" with a period filter P and status S gives "P
	 * AND (…desc LIKE '%rent%' OR …name LIKE '%rent%') AND S".
	 */
	public String buildWhere(Long accountId, Long groupId, Long start, Long finish, String search, FilterState filter) {
		String extra_sql = null;
		if (search != null){
			extra_sql = buildFilter(accountId, groupId, start, finish);
			String sql = buildSearchFilter(search);
			// An empty base filter is replaced by the search clause rather than joined to it, so
			// the text never starts with " AND ".
			if (extra_sql != null)
				extra_sql = extra_sql.length() > 0 ? extra_sql + " AND " + sql : sql;
			else
				extra_sql = sql;
		}
		else {
			extra_sql = buildFilter(accountId, groupId, start, finish);
		}

		String sql_status = buildStatusFilter(filter);
		if (sql_status != null){
			extra_sql = extra_sql != null && extra_sql.length() > 0 ?
					extra_sql + " AND " + sql_status : sql_status;
		}

		return extra_sql;
	}

	/**
	 * A DISTINCT query on the primary key returns at most one row. The cursor is already
	 * positioned on that row; callers should still check getCount, because moveToFirst on an empty
	 * cursor leaves it before the first row. Returns null if the query throws SQLException.
	 */
	public Cursor fetchById(long id) {

		Cursor cursor = null;
		try {
			cursor = database.query(true, getTransactionsTable(), new String[]{"_id", "account__id",
							"value", "desc", "lote__id", "confirm", "date", "cost",
							"favorite", "group__id", "is_transf",
							"is_fat_pay", "is_notify", "fat__id"}, "_id="
							+ id, null,
					null, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * Returns a cursor from queryJoined, or null when building or running the query throws
	 * SQLException. A null WHERE text from buildWhere lists all rows.
	 */
	public Cursor queryFiltered(Long accountId, Long groupId, Long start, Long finish, String search, FilterState filter) {

		Cursor cursor = null;
		try {

			String sql = buildWhere(accountId, groupId, start, finish, search, filter);

			cursor = queryJoined(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return cursor;
	}

	@SneakyThrows
	public Cursor fetchAll() {

		try {
			return database.query(getTransactionsTable(), new String[]{"_id", "is_fat_pay",
							"value", "lote__id", "desc", "date", "confirm", "favorite", "cost",
							"account__id", "group__id", "date_created", "is_transf",
							"is_notify", "fat__id"}, null, null, null, null,
					null);
		} catch (SQLException mSQLException) {
			throw new Exception(mSQLException.getMessage());
		}
	}

	/**
	 * Sort direction comes from the app preference and is pasted into ORDER BY. Ordering uses the
	 * raw transactions date, not the aliased date column, so rows of a series stay in their own
	 * date order. _id breaks ties.
	 */
	private Cursor queryJoined(String sql) {

		String sort = AppPreferences.getSortDefault(context);

		return database.query(joinedTables, new String[] { getTransactionsTable() + "._id AS _id",
						getGroupsTable() + ".name AS name",
						getTransactionsTable() + ".value AS value",
						getTransactionsTable() + ".lote__id AS lote__id",
						getTransactionsTable() + ".desc AS desc",
						"(CASE WHEN (lote__id IS NOT NULL AND lote__id != 0) " +
								"THEN (SELECT MIN(first.date) FROM " + getTransactionsTable() + " first WHERE first.lote__id = " + getTransactionsTable() + ".lote__id) " +
								"ELSE date END) AS date",
						"(CASE WHEN (fat__id IS NOT NULL) " +
								"THEN (SELECT dt_vencimento FROM fatura WHERE fatura._id = fat__id) " +
								"ELSE date END) AS dt_fat_venc",
						getTransactionsTable() + ".is_transf AS is_transf",
						getTransactionsTable() + ".is_fat_pay AS is_fat_pay",
						getTransactionsTable() + ".is_notify AS is_notify",
						getTransactionsTable() + ".confirm AS confirm",
						getTransactionsTable() + ".favorite AS favorite",
						getTransactionsTable() + ".cost AS cost",
						getAccountsTable() + ".color AS color",
						getAccountsTable() + ".name AS accountName",
						getTransactionsTable() + ".account__id AS account__id"
				}, sql, null, null, null,
				getTransactionsTable() + ".date " + sort + ", _id " + sort);

	}

	@Override
	public boolean deleteById(long id) {

		return database.delete(getTransactionsTable(), "_id=" + id, null) > 0;
	}

    /**
     * Removes only the transfer rows (is_transf = 1) of the series. Other rows sharing that
     * lote__id are kept.
     */
    public boolean deleteByLote(long lote_id) {

        return database.delete(getTransactionsTable(), "lote__id=" + lote_id + " AND is_transf = 1", null) > 0;
    }

	public boolean deleteByGroup(long group_id) {

		return database.delete(getTransactionsTable(), "group__id=" + group_id, null) > 0;
	}

	public boolean updateConfirm(long id, int confirm) {

		ContentValues values = new ContentValues();
		values.put("confirm", confirm);

		return database.update(getTransactionsTable(), values,
				"_id=" + id, null) > 0;
	}

	public boolean updateFavorite(long id, int favorite) {
		ContentValues values = new ContentValues();
		values.put("favorite", favorite);

		return database.update(getTransactionsTable(), values,
				"_id=" + id, null) > 0;
	}

	/**
	 * Counts only confirmed rows: confirmed income minus confirmed expense under the same filters.
	 * getTotal also adds the pending rows.
	 */
	public double getBalance(Long accountId, Long groupId, Long start, Long end, String search) {
		double in = sumIncomeConfirmed(accountId, groupId, start, end, search);
		double out = sumExpenseConfirmed(accountId, groupId, start, end, search);
		return in - out;
	}

	/**
	 * Builds the WHERE prefix for the sum methods. When non-empty, the result ends with " AND " so
	 * that the caller's own terms can follow; an empty filter stays "". For example, a base filter
	 * "X" with search null returns "X AND ", and sumIncomePendingList then yields "X AND cost = 0
	 * AND confirm = 0".
	 */
	private String buildFilter(Long accountId, Long groupId, Long start, Long end, String search){

		String sql_filter = buildFilter(accountId, groupId, start, end);
		String extra_sql = buildSearchFilter(search);
		if (extra_sql != null) {
			sql_filter = sql_filter != null && sql_filter.length() > 0 ? sql_filter + " AND " + extra_sql : extra_sql;
		}

		return sql_filter.length() > 0 ? sql_filter + " AND " : sql_filter;
	}

	/**
	 * Sum of confirmed expenses (cost = 1). accountId is unboxed for the != 0 test, so it must not
	 * be null.
	 */
	public double sumExpenseConfirmed(Long accountId, Long groupId, Long start, Long end, String search){
		double value = 0;

		// The transfer filter is built with true unless accountId is 0. It is prefixed to the
		// rest of the WHERE text, so it must end in a joiner itself.
		String sql = TransactionTotals.getNonTransferFilter((accountId != 0))
                +
           buildFilter(accountId, groupId, start, end, search) +
                   "cost = 1 AND confirm = 1";

		try {
			// GROUP BY cost over a WHERE that fixes cost returns at most one row. When no rows
			// match, no row is returned and value stays 0. An SQLException is printed and also
			// yields 0.
			Cursor cursor = database.query(true, joinedTables, new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Same query as sumExpenseConfirmed, restricted to unconfirmed expenses (confirm = 0). Rows
	 * whose confirm is NULL are not counted.
	 */
	public double sumExpensePending(Long accountId, Long groupId, Long start, Long end, String search){
		double value = 0;

		String sql = TransactionTotals.getNonTransferFilter((accountId != 0))
                   +
				buildFilter(accountId, groupId, start, end, search)
                   + "cost = 1 AND confirm = 0";

		try {
			Cursor cursor = database.query(true, joinedTables, new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Income counterpart of sumExpenseConfirmed (cost = 0, confirm = 1). accountId must be
	 * non-null for the same reason.
	 */
	public double sumIncomeConfirmed(Long accountId, Long groupId, Long start, Long end, String search){
		double value = 0;

		String sql = TransactionTotals.getNonTransferFilter((accountId != 0))
				   +
				buildFilter(accountId, groupId, start, end, search)
                   + "cost = 0 AND confirm = 1";

		try {
			Cursor cursor = database.query(true, joinedTables, new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Unconfirmed income (cost = 0, confirm = 0), using the same filter chain as the other three
	 * sums.
	 */
	public double sumIncomePending(Long accountId, Long groupId, Long start, Long end, String search){
		double value = 0;

		String sql = TransactionTotals.getNonTransferFilter((accountId != 0))
				   +
				buildFilter(accountId, groupId, start, end, search)
                   + "cost = 0 AND confirm = 0";


		try {
			Cursor cursor = database.query(true, joinedTables, new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Net of every row, confirmed or not. For example, income 500 confirmed plus 100 pending, and
	 * expense 200 confirmed plus 50 pending, gives 600 − 250 = 350.
	 */
	public double getTotal(Long accountId, Long groupId, Long start, Long end, String search) {
		double in = sumIncomeConfirmed(accountId, groupId, start, end, search) + sumIncomePending(accountId, groupId, start, end, search);
		double out = sumExpenseConfirmed(accountId, groupId, start, end, search) + sumExpensePending(accountId, groupId, start, end, search);
		return in - out;
	}

	/**
	 * Matches the text anywhere in the description or in the group name. The groups column is
	 * reachable only in queries built on joinedTables. Returns null for a null search, and callers
	 * use that null to skip the clause.
	 */
	public String buildSearchFilter(String search) {
		String filtro = null;

		if (search != null){
			// quotes are doubled so the text stays inside the SQL literal
			String escaped = search.replace("'", "''");
			String searchWhere1 = getTransactionsTable() +
					".desc LIKE '%" + escaped + "%'";
			String searchWhere2 = getGroupsTable() +
					".name LIKE '%" + escaped + "%'";
			filtro = "(" + searchWhere1 + " OR " + searchWhere2 + ")";
		}

		return filtro;
	}

	/**
	 * The account list is applied by AccountAdapter.appendAccountFilter onto the cost/confirm
	 * terms. The date prefix from the five-argument buildFilter either is empty or ends with " AND
	 * ", so the two pieces join into valid SQL.
	 */
	private double sumExpensePendingList(ArrayList ids, Long data_inicio, Long data_fim){

		double value = 0;

		String filtro_conta = "";
		String sql = "cost = 1 AND confirm = 0";
		filtro_conta = AccountAdapter.appendAccountFilter(ids, sql);

		String sql_filter = buildFilter(null, null, data_inicio, data_fim, null);

		String sql_where = sql_filter + filtro_conta;

		try {
			Cursor cursor = database.query(true, joinedTables, new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql_where, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	public double sumIncomeByDate(Long data_inicio, Long data_fim){
		double value = 0;

		// Both bounds are inclusive and are pasted in as numbers, so null bounds would produce
		// "date >= null" and match nothing.
		String sql_periodo = "(date >= " + data_inicio + " and date <= " + data_fim + ")";

		// The OR means a row is dropped only when it is both a transfer (is_transf = 1) and part
		// of a series (a non-zero lote__id). A transfer with no lote__id is still counted.
		String sql = sql_periodo +
				" AND cost = 0" +
				" AND (" +
				"(is_transf != 1 OR is_transf IS NULL) OR " +
				"(lote__id = 0 OR lote__id IS NULL))";

		try {
			// Queries the bare transactions table with no join, across all accounts and regardless
			// of confirm.
			Cursor cursor = database.query(false, getTransactionsTable(),
					new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	public double sumExpenseByDate(Long data_inicio, Long data_fim){
		double value = 0;

		String sql_periodo = "(date >= " + data_inicio + " and date <= " + data_fim + ")";

		// Same exclusion rule as sumIncomeByDate, applied to expenses (cost = 1).
		String sql = sql_periodo +
				" AND cost = 1" +
				" AND ((is_transf != 1 OR " +
				"is_transf IS NULL) OR " +
				"(lote__id = 0 OR lote__id IS NULL))";

		try {
			Cursor cursor = database.query(false, getTransactionsTable(),
					new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}


	/**
	 * Public counterpart of the private pending-list sums: confirmed expenses for the given
	 * accounts within the period.
	 */
	public double sumExpenseConfirmedList(ArrayList ids, Long data_inicio, Long data_fim){
		double value = 0;

		String filtro_conta = "";
		String sql = "cost = 1 AND confirm = 1";
		filtro_conta = AccountAdapter.appendAccountFilter(ids, sql);

		String sql_filter = buildFilter(null, null, data_inicio, data_fim, null);

		String sql_where = sql_filter + filtro_conta;

		try {
			Cursor cursor = database.query(true, joinedTables, new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql_where, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Unconfirmed income for the listed accounts within the period. Only getTotalList calls it.
	 */
	private double sumIncomePendingList(ArrayList ids, Long data_inicio, Long data_fim){

		double value = 0;

		String filtro_conta = "";
		String sql = "cost = 0 AND confirm = 0";
		filtro_conta = AccountAdapter.appendAccountFilter(ids, sql);

		String sql_filter = buildFilter(null, null, data_inicio, data_fim, null);

		String sql_where = sql_filter + filtro_conta;

		try {
			Cursor cursor = database.query(true, joinedTables, new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql_where, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Confirmed income for the listed accounts, used by both getTotalList and getBalanceList.
	 */
	public double sumIncomeConfirmedList(ArrayList ids, Long data_inicio, Long data_fim){
		double value = 0;

		String filtro_conta = "";
		String sql = "cost = 0 AND confirm = 1";
		filtro_conta = AccountAdapter.appendAccountFilter(ids, sql);

		String sql_filter = buildFilter(null, null, data_inicio, data_fim, null);

		String sql_where = sql_filter + filtro_conta;

		try {
			Cursor cursor = database.query(true, joinedTables, new String[]{" SUM (" + getTransactionsTable() + ".value) AS total"},
					sql_where, null, "cost", null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Net of confirmed and pending rows for the account list. getBalanceList uses only the
	 * confirmed rows.
	 */
	public double getTotalList(ArrayList ids, Long data_inicio, Long data_fim){
		double in = sumIncomeConfirmedList(ids, data_inicio, data_fim) + sumIncomePendingList(ids, data_inicio, data_fim);
		double out = sumExpenseConfirmedList(ids, data_inicio, data_fim) + sumExpensePendingList(ids, data_inicio, data_fim);
		return in - out;
	}

	public double getBalanceList(ArrayList ids, Long data_inicio, Long data_fim){
		double in = sumIncomeConfirmedList(ids, data_inicio, data_fim);
		double out = sumExpenseConfirmedList(ids, data_inicio, data_fim);
		return in - out;
	}

    /**
     * Changes only the rows of the series that are not yet confirmed (confirm 0 or NULL), so
     * confirmed rows keep their group. A null or 0 lote_id returns false without querying.
     */
    public boolean updateGroupForLote(Long lote_id, String group_id){

        boolean success = false;

        if (lote_id != null && lote_id != 0){

            ContentValues values = new ContentValues();
            values.put("group__id", group_id);

            String where = "lote__id=" + lote_id
                    + " AND (confirm = 0"
                    +  " OR confirm IS NULL)";

            int update = database.update(getTransactionsTable(), values, where, null);
            success = update > 0;
        }

        return success;
    }

    /**
     * Same rule as updateGroupForLote, changing account__id instead of group.
     */
    public boolean updateAccountForLote(Long lote_id, String account_id){

        boolean success = false;

        if (lote_id != null && lote_id != 0){

            ContentValues values = new ContentValues();
            values.put("account__id", account_id);

            String where = "lote__id=" + lote_id
                    + " AND (confirm = 0"
                    +  " OR confirm IS NULL)";

            int update = database.update(getTransactionsTable(), values, where, null);
            success = update > 0;
        }

        return success;
    }

    public boolean updateValueForLote(Long lote_id, double value, boolean todos){

        boolean success = false;

        if (lote_id != null && lote_id != 0){

            ContentValues values = new ContentValues();
            values.put("value", value);

            String where = "lote__id=" + lote_id;

            if (!todos){
                where += " AND (confirm = 0" +  " OR confirm IS NULL)";
            }

            int update = database.update(getTransactionsTable(), values, where, null);
            success = update > 0;
        }

        return success;
    }

	/**
	 * Returns a single aggregate row, already moved to, holding total and total_confirm;
	 * total_confirm adds only rows with confirm = 1. When minus_account is false, confirm = 1 is
	 * also forced in the WHERE, so the two columns match. account_ids and minus_account must be
	 * non-null.
	 */
	public Cursor querySummary(Long dt_start, Long dt_finish, int cost, Boolean minus_account, ArrayList account_ids) {
		String filtro_confirm = "";
		if (!minus_account) {
			filtro_confirm = " AND " + getTransactionsTable() + ".confirm = 1";
		}
		// Transfers are kept only when exactly one account is selected.
		String sql = TransactionTotals.getNonTransferFilter(account_ids.size() == 1) + ("cost" + " = " + cost);

		// The account filter must be appended before the period term, because the period term is
		// added with its own leading " AND ".
		sql = AccountAdapter.appendAccountFilter(account_ids, sql);
		sql += " AND " + buildPeriodFilterMillis(dt_start, dt_finish);

		Cursor cursor = database.query(true, getTransactionsTable() + " LEFT OUTER JOIN " + getGroupsTable() +
				" ON (" + getTransactionsTable() + ".group__id = " + getGroupsTable() + "._id)",
				new String[]{" SUM (" + getTransactionsTable() + ".value) AS total",
						" SUM (CASE WHEN confirm = 1 THEN value ELSE 0 END) AS total_confirm",},
				sql + filtro_confirm, null, null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}


	/**
	 * Returns the sum of value for the given cost over the period and accounts, read from column 1
	 * because column 0 holds the _id. The inherited buildFilter gets 0 for account and group, so
	 * those two filters come only from appendAccountFilter here. When more than one account is
	 * selected, the groups.name > 0 term is added. Returns 0 when there is no row.
	 */
	public Double sumSummary(Long dt_start, Long dt_finish, int cost, Boolean minus_account, ArrayList account_ids) {
		String filtro_confirm = "";
		if (!minus_account) {
			filtro_confirm = " AND confirm = 1";
		}
		boolean filterMultiAccount = account_ids.size() > 1;
		String sql = buildFilter(new Long(0L), new Long(0L), dt_start, dt_finish);
		if (sql.length() > 0) {
			sql += " AND cost = " + cost;
		} else {
			sql = "cost = " + cost;
		}

		String sql_aux = AccountAdapter.appendAccountFilter(account_ids, sql);

		if (filterMultiAccount) {
			if (sql_aux.length() > 0) {
				sql_aux += " AND " + getGroupsTable() + ".name > 0";
			} else {
				sql_aux = getGroupsTable() + ".name > 0";
			}
		}
		sql = sql_aux;
		Cursor cursor = database.query(true, getTransactionsTable() + " LEFT OUTER JOIN " + getGroupsTable() +
				" ON (" + getTransactionsTable() + ".group__id = " + getGroupsTable() + "._id)",
				new String[]{getTransactionsTable() + "._id",
						" SUM (value) AS total",},
				sql + filtro_confirm, null, null, null, null, null);
		double totalVal = 0;

		if (cursor != null && cursor.moveToFirst()) {
			totalVal = cursor.getDouble(1);
		}
		cursor.close();

		return totalVal;
	}

	/**
	 * values must hold _id; it picks the row and is also written back unchanged. Returns false
	 * when no row has that id.
	 */
	public boolean updateValues(ContentValues values) {
		return database.update(getTransactionsTable(), values, "_id=" + values.getAsLong("_id"), null) > 0;
	}

	public boolean updateValue(long id, double value){

		ContentValues values = new ContentValues();
		values.put("value", value);

		return database.update(getTransactionsTable(), values, "_id=" + id, null) > 0;
	}

	/**
	 * Links the transaction to a fatura row by setting fat__id to value.
	 */
	public boolean updateFatura(long id, long value){

		ContentValues values = new ContentValues();
		values.put("fat__id", value);

		return database.update(getTransactionsTable(), values, "_id=" + id, null) > 0;
	}

	/**
	 * Lists the rows on one fatura with the same series-date rule and sort order as queryJoined.
	 * It has no dt_fat_venc or accountName column, and the id is passed as a bound argument.
	 */
	public Cursor queryByFatura(String fatura_id){

		String sort = AppPreferences.getSortDefault(context);

		return database.query(joinedTables, new String[] { getTransactionsTable() + "._id AS _id",
						getGroupsTable() + ".name AS name",
						getTransactionsTable() + ".value AS value",
						getTransactionsTable() + ".lote__id AS lote__id",
						getTransactionsTable() + ".desc AS desc",
						"(CASE WHEN (lote__id IS NOT NULL AND lote__id != 0) " +
								"THEN (SELECT MIN(first.date) FROM " + getTransactionsTable() + " first WHERE first.lote__id = " + getTransactionsTable() + ".lote__id) " +
								"ELSE date END) AS date",
						getTransactionsTable() + ".is_transf AS is_transf",
						getTransactionsTable() + ".is_fat_pay AS is_fat_pay",
						getTransactionsTable() + ".is_notify AS is_notify",
						getTransactionsTable() + ".confirm AS confirm",
						getTransactionsTable() + ".favorite AS favorite",
						getTransactionsTable() + ".cost AS cost",
						getAccountsTable() + ".color AS color",
						getTransactionsTable() + ".account__id AS account__id"
				}, "fat__id = ?", new String[]{fatura_id}, null, null,
				getTransactionsTable() + ".date " + sort + ", _id " + sort);
	}

	/**
	 * Signed total of the fatura. Expenses count negative and income positive, and payment rows
	 * (is_fat_pay = 1) are left out. For example, expenses of 50 and 20 with a refund of 10 give
	 * −60. With no rows, SUM is NULL and getDouble reads it as 0.
	 */
	public double getFaturaTotal(Long fatura_id){
		double value = 0;

		String sql = "fat__id = ? AND (is_fat_pay IS NULL OR " +
				"is_fat_pay = 0)";

		try {
			Cursor cursor = database.query(false, getTransactionsTable(),
					new String[]{" SUM (CASE WHEN cost = 1 THEN (value *-1) ELSE value END) AS total"},
					sql, new String[] {fatura_id.toString()}, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}
			cursor.close();
		}catch (SQLException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Marks every row on the fatura as confirmed, payment rows included.
	 */
	public boolean confirmFatura(Long fatura_id){

		ContentValues values = new ContentValues();
		values.put("confirm", 1);

		return database.update(getTransactionsTable(), values,
				"fat__id=" + fatura_id.toString(), null) > 0;
	}

	/**
	 * Clears the fatura table itself. The fat__id values on transactions are not touched.
	 */
	public boolean deleteAllFaturas() {
		return database.delete("fatura", null, null) > 0;
	}

	/**
	 * Signed account sum plus the card limit. For example, a limit of 1000 with 300 spent gives
	 * 700 available. The account has to be the card's, and grouping by its _id yields one row.
	 * A card with no transactions returns its limit.
	 */
	public Double getCardBalance(Long id) {

		Double total = 0d;

		try {
			Cursor cursor = database.query(false, getAccountsTable()
							+ " LEFT JOIN " + getTransactionsTable()
							+ " ON (account__id = " + getAccountsTable() + "._id)",
					new String[]{"IFNULL (SUM (CASE WHEN cost = 1 THEN (value *-1) ELSE value END), 0) + "
                            + AccountContract.tableName + ".card_limit"
							+ " AS total"}, getAccountsTable() + "._id = ?", new String[]{id.toString()}, getAccountsTable() + "._id", null, null, null);

			// When no account has this id, no row comes back and 0 is returned instead of the
			// limit.
			if (cursor != null && cursor.moveToFirst()) {
				total = cursor.getDouble(0);
			}
			cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return total;
	}

	/**
	 * Returns expense totals per month, one row per "YYYY-MM" sorted ascending, which is also date
	 * order. The window starts (monthsBudget − 3) months before now and ends two months ahead. For
	 * example, a preference of 6 with a current month of May covers Feb 1 00:00 to Jul 31
	 * 23:59:59.999. Returns null on SQLException.
	 */
	public Cursor queryMonthlyTotals(Long group_id) {
		Cursor cursor = null;
		try {

			int monthsBudget = AppPreferences.getBudgetLimitValue(context);

			Calendar data_inicio = Calendar.getInstance();
			data_inicio.add(Calendar.MONTH, (monthsBudget - 3) * -1);
			data_inicio.set(Calendar.DAY_OF_MONTH, data_inicio.getActualMinimum(Calendar.DAY_OF_MONTH));
			// HOUR is the 12-hour field. Setting it to its minimum together with AM gives
			// midnight; at the end, its maximum (11) with PM gives 23:xx.
			data_inicio.set(Calendar.HOUR, data_inicio.getActualMinimum(Calendar.HOUR));
			data_inicio.set(Calendar.MINUTE, data_inicio.getActualMinimum(Calendar.MINUTE));
			data_inicio.set(Calendar.SECOND, data_inicio.getActualMinimum(Calendar.SECOND));
			data_inicio.set(Calendar.MILLISECOND, data_inicio.getActualMinimum(Calendar.MILLISECOND));
			data_inicio.set(Calendar.AM_PM, Calendar.AM);

			Calendar data_fim = Calendar.getInstance();
			data_fim.add(Calendar.MONTH, 2);
			data_fim.set(Calendar.DAY_OF_MONTH, data_fim.getActualMaximum(Calendar.DAY_OF_MONTH));
			data_fim.set(Calendar.HOUR, data_fim.getActualMaximum(Calendar.HOUR));
			data_fim.set(Calendar.MINUTE, data_fim.getActualMaximum(Calendar.MINUTE));
			data_fim.set(Calendar.SECOND, data_fim.getActualMaximum(Calendar.SECOND));
			data_fim.set(Calendar.MILLISECOND, data_fim.getActualMaximum(Calendar.MILLISECOND));
			data_fim.set(Calendar.AM_PM, Calendar.PM);

			String[] selectionArgs = null;
			String columnDate;
			String columnMonth;
			String where;

			// A group filter is added only for a positive id, and the id is passed as a bound
			// argument. A null or 0 group_id totals all groups.
			if (group_id != null && group_id > 0) {
				where = "group__id = ? AND " + buildPeriodFilter(data_inicio, data_fim);
				selectionArgs = new String[]{group_id.toString()};
			} else {
				where = buildPeriodFilter(data_inicio, data_fim);
			}

			where += " AND cost = 1";

			// When the preference is 0, rows on a card invoice are placed in the month of the
			// invoice's due date instead of their own date. strftime reads the millisecond values
			// divided by 1000 as Unix seconds, so months are taken in UTC.
			if (AppPreferences.getDateTransFat(getContext()) == 0) {
				columnDate = "CASE WHEN (fat__id IS NOT NULL) " +
						"THEN (SELECT dt_vencimento FROM fatura WHERE fatura._id = fat__id) " +
						"ELSE date END";
				columnMonth = "CASE WHEN (fat__id IS NOT NULL) " +
						"THEN strftime('%Y-%m', (SELECT dt_vencimento FROM fatura WHERE fatura._id = fat__id) / 1000, 'unixepoch') " +
						"ELSE strftime('%Y-%m', date / 1000, 'unixepoch') END";
			} else {
				columnDate = "date";
				columnMonth = "strftime('%Y-%m', date / 1000, 'unixepoch')";
			}

			// The date column is not aggregated, so SQLite takes it from one of the month's rows.
			cursor = database.query(true, getTransactionsTable(),
					new String[]{" SUM (" + getTransactionsTable() + ".value) AS total",
							columnDate + " date", columnMonth + " MONTH"},
					where, selectionArgs, "MONTH", null, "MONTH", null);

		}catch (SQLException e) {
			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * Returns only the payment rows (is_fat_pay = 1) of the fatura, with their id and value.
	 */
	public Cursor queryFaturaItems(Long fatura_id){
		String where = "fat__id = ? AND is_fat_pay = ?";

		String[] selectionArgs = {fatura_id.toString(), "1"};

		return database.query(true, getTransactionsTable(), new String[]{"_id", "value"},
				where, selectionArgs, null, null, null, null);
	}

	/**
	 * Returns the new row id, or −1 when the insert fails; the failure is logged rather than
	 * thrown, unlike insertWithFlags.
	 */
	public long insertValues(ContentValues values) {
		Long retorno = null;
		try {
			retorno = database.insertOrThrow(getTransactionsTable(), null, values);
		} catch (Exception e) {
			Log.e("DbAdapter", e.getMessage());
		}
		return retorno != null ? retorno : -1L;
	}
}
