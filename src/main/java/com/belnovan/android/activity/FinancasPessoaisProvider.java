package com.belnovan.android.activity;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.belnovan.android.adapter.DatabaseAdapter;

import java.util.Arrays;

/**
 * Serves the app's tables to loaders and background tasks: categories, transactions joined with
 * their category and account, budgets (goal), card invoices (fatura) and the transactions
 * suggested from bank SMS (pending_transaction). Every change is announced on the URI, so open
 * loaders reload.
 */
public class FinancasPessoaisProvider extends ContentProvider {

	/**
	 * GroupContract builds its URIs from the same literal string. If the two differ, matcher finds
	 * nothing and every call throws.
	 */
	public static final String AUTHORITY = "com.belnovan.android.provider.FinancasPessoais";

	public static final String[] faturaProjection = {"_id", "dt_pagamento", "id_pagamento", "dt_vencimento", "id_card"};

	/**
	 * The _ID codes are item URIs ending in a numeric id. The others address a whole table.
	 */
	private static final int GROUPS = 1;
	private static final int TRANSACTIONS = 2;
	private static final int GOAL = 3;
	private static final int GOAL_ID = 4;
	private static final int FATURA = 5;
	private static final int FATURA_ID = 6;
	private static final int PENDING = 7;
	private static final int PENDING_ID = 8;

	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		matcher.addURI(AUTHORITY, GroupContract.tableName, GROUPS);
		matcher.addURI(AUTHORITY, TransactionContract.tableName, TRANSACTIONS);
		matcher.addURI(AUTHORITY, "goal", GOAL);
		matcher.addURI(AUTHORITY, "goal/#", GOAL_ID);
		matcher.addURI(AUTHORITY, "fatura", FATURA);
		matcher.addURI(AUTHORITY, "fatura/#", FATURA_ID);
		matcher.addURI(AUTHORITY, "pending_transaction", PENDING);
		matcher.addURI(AUTHORITY, "pending_transaction/#", PENDING_ID);
	}

	/**
	 * Both joins are LEFT OUTER, so a transaction with no matching category or account still
	 * appears, with nulls in the joined columns.
	 */
	private static final String transactionsJoin = DatabaseAdapter.getTransactionsTable()
			+ " LEFT OUTER JOIN " + DatabaseAdapter.getGroupsTable() + " ON ("
			+ DatabaseAdapter.getTransactionsTable() + ".group__id = " + DatabaseAdapter.getGroupsTable() + "._id)"
			+ " LEFT OUTER JOIN " + DatabaseAdapter.getAccountsTable() + " ON ("
			+ DatabaseAdapter.getTransactionsTable() + ".account__id = " + DatabaseAdapter.getAccountsTable() + "._id)";

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Each call builds a new DatabaseAdapter; the provider keeps no database reference.
	 */
	private SQLiteDatabase database() {
		return new DatabaseAdapter(getContext()).open().getDatabase();
	}

	/**
	 * The table a URI names, with the item's id as a condition for item URIs.
	 */
	private static String table(int match) {
		// List and item codes map to the same table. The id condition for item codes is added by
		// withId.
		switch (match) {
			case GROUPS:
				return GroupContract.tableName;
			case TRANSACTIONS:
				return transactionsJoin;
			case GOAL:
			case GOAL_ID:
				return "goal";
			case FATURA:
			case FATURA_ID:
				return "fatura";
			case PENDING:
			case PENDING_ID:
				return "pending_transaction";
			default:
				return null;
		}
	}

	private static int match(Uri uri) {
		int match = matcher.match(uri);
		// Unknown URIs fail here, before any database access.
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	private static boolean isItem(int match) {
		return match == GOAL_ID || match == FATURA_ID || match == PENDING_ID;
	}

	/**
	 * An item URI adds "_id = ?" in front of the selection; see withIdArgs.
	 */
	private static String withId(int match, String selection) {
		if (!isItem(match)) {
			return selection;
		}
		// Example: fatura/7 with selection "amount > ?" becomes "_id = ? AND (amount > ?)", and
		// withIdArgs gives {"7", "5"} for args {"5"}.
		return selection == null || selection.length() == 0 ? "_id = ?" : "_id = ? AND (" + selection + ")";
	}

	private static String[] withIdArgs(Uri uri, int match, String[] selectionArgs) {
		if (!isItem(match)) {
			return selectionArgs;
		}
		// Null args count as none, so an item URI without args yields just {id}.
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		// The id goes first to line up with the "_id = ?" that withId puts in front.
		args[0] = String.valueOf(ContentUris.parseId(uri));
		for (int i = 0; i < count; i++) {
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = match(uri);
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(table(match));
		// Per-day sums of the transactions (the "_group" column) come one row per day.
		String groupBy = match == TRANSACTIONS && projection != null
				&& Arrays.toString(projection).contains(" AS _group") ? "_group" : null;
		// groupBy stays null for every other URI and projection. The check is a text match, so the
		// alias must be written exactly " AS _group".
		Cursor cursor = builder.query(database(), projection, withId(match, selection), withIdArgs(uri, match, selectionArgs),
				groupBy, null, sortOrder);
		// Lets loaders reload when insert, update or delete notify this URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = match(uri);
		// Only the goal, fatura and pending_transaction list URIs accept inserts. The new id comes
		// from the database.
		if (match == GROUPS || match == TRANSACTIONS || isItem(match)) {
			throw new IllegalArgumentException("Insert not supported on " + uri);
		}
		// insertOrThrow raises SQLException on failure instead of returning -1.
		long id = database().insertOrThrow(table(match), null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = match(uri);
		// A list URI with no selection updates every row of the table.
		if (match == GROUPS || match == TRANSACTIONS) {
			throw new IllegalArgumentException("Update not supported on " + uri);
		}
		int count = database().update(table(match), values, withId(match, selection),
				withIdArgs(uri, match, selectionArgs));
		// Notifies even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		if (match == GROUPS || match == TRANSACTIONS) {
			throw new IllegalArgumentException("Delete not supported on " + uri);
		}
		int count = database().delete(table(match), withId(match, selection), withIdArgs(uri, match, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		int match = match(uri);
		if (match == GROUPS) {
			return GroupContract.dirMimeType;
		} else if (match == TRANSACTIONS) {
			return TransactionContract.dirMimeType;
		}
		// Example: fatura/3 gives "vnd.android.cursor.item/vnd.moolab.fatura", and fatura gives
		// the "vnd.android.cursor.dir" form.
		return (isItem(match) ? ContentResolver.CURSOR_ITEM_BASE_TYPE : ContentResolver.CURSOR_DIR_BASE_TYPE)
				+ "/vnd.moolab." + table(match);
	}
}
