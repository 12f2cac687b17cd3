package com.belnovan.android.adapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.belnovan.android.activity.AccountContract;
import com.belnovan.android.activity.BudgetContract;
import com.belnovan.android.activity.TransactionContract;
import com.belnovan.android.activity.GroupContract;
import com.belnovan.android.activity.FaturaContract;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.BatchDao;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.AppPreferences;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cloud backup of the user's data as "UserDump" objects on Parse.
 * <p>
 * Download ("objectID" plus "SYNC_EXTRAS_DOWNLOAD", as BackupListActivity sets them) replaces
 * the local tables with the chosen UserDump's; otherwise upload ("SYNC_EXTRAS_UPLOAD" or
 * ContentResolver.SYNC_EXTRAS_UPLOAD) saves one new UserDump with User, device and data. A sync
 * with neither, e.g. one the system starts on its own, does nothing. "data" is a JSON string
 * {table: [{column: value, ...}, ...]} over the tables below; integers are longs, reals doubles,
 * text strings and NULL is JSON null (a whole real comes back as an integer, which the column's
 * REAL affinity stores as a real again).
 * <p>
 * Success sets AppPreferences.lastBackup to the current time, which the screens compare with the
 * time they requested the sync; a failure leaves it and counts an I/O error in the SyncResult.
 */
public class FinancesSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "FinancesSyncAdapter";

    /**
     * The backed-up tables, parents before the tables that point at them; restore inserts in this
     * order and deletes in the reverse one.
     */
    private static final String[] TABLES = {
            DatabaseAdapter.getGroupsTable(),
            DatabaseAdapter.getAccountsTable(),
            DatabaseAdapter.getLotesTable(),
            "fatura",
            DatabaseAdapter.getTransactionsTable(),
            "goal"};

    /**
     * Only keeps the context: FinancesSyncService builds the adapter in its constructor, before
     * the service has a base context.
     */
    public FinancesSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        ParseUser user = ParseUser.getCurrentUser();
        // Without a logged-in user there is no dump to own or read; a null bundle names no
        // direction.
        if (user == null || extras == null) {
            return;
        }
        String objectId = extras.getString("objectID");
        // Download needs both the objectID and the flag and wins over upload. A download flag
        // without an objectID falls through to upload if an upload flag is set.
        boolean download = objectId != null && extras.getBoolean("SYNC_EXTRAS_DOWNLOAD", false);
        boolean upload = !download && (extras.getBoolean("SYNC_EXTRAS_UPLOAD", false)
                || extras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, false));
        if (!download && !upload) {
            return;
        }

        Context context = getContext();
        try {
            if (download) {
                restore(context, objectId);
            } else {
                backup(context, user);
            }
            // Reached only after the whole backup or restore returned without throwing.
            AppPreferences.setLastBackup(context, System.currentTimeMillis());
        } catch (Exception e) {
            // ParseException, JSONException and SQLException; the DAOs' read-alls also rethrow
            // SQLException as a checked Exception (@SneakyThrows), hence the broad catch.
            Log.e(TAG, download ? "Restore of backup " + objectId + " failed" : "Backup failed", e);
            // An I/O error counts as a soft error, so the sync framework may run the sync again
            // later.
            syncResult.stats.numIoExceptions++;
        }
    }

    /**
     * Saves the local tables as a new UserDump that only the user can read and write.
     */
    private void backup(Context context, ParseUser user) throws Exception {
        ParseObject dump = new ParseObject("UserDump");
        dump.put("User", user);
        dump.put("device", Build.MODEL);
        dump.put("data", readTables(context).toString());
        // ParseACL(user) grants read and write to this user alone, with no public access.
        dump.setACL(new ParseACL(user));
        dump.save();
    }

    /**
     * Every row and column of the backed-up tables, read in one transaction so the tables agree
     * with each other. The DAOs' read-alls return every column of their table; fatura and goal
     * have none and are queried directly.
     */
    private JSONObject readTables(Context context) throws Exception {
        TransactionDbAdapter transactions = new TransactionDbAdapter(context);
        transactions.open();
        SQLiteDatabase database = transactions.getDatabase();
        GroupDao groups = new GroupDao(context);
        // Every DAO shares the one connection, so all their reads fall inside the transaction
        // begun below.
        groups.setDatabase(database);
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.setDatabase(database);
        BatchDao batches = new BatchDao(context);
        batches.setDatabase(database);

        // Begun only after every DAO holds the connection; the finally ends it even when a read
        // throws midway.
        database.beginTransaction();
        try {
            JSONObject data = new JSONObject();
            data.put(DatabaseAdapter.getGroupsTable(), toJson(groups.getAll()));
            data.put(DatabaseAdapter.getAccountsTable(), toJson(accounts.getAccounts(true)));
            data.put(DatabaseAdapter.getLotesTable(), toJson(batches.getAll()));
            data.put("fatura", toJson(database.query("fatura", null, null, null, null, null, null)));
            data.put(DatabaseAdapter.getTransactionsTable(), toJson(transactions.fetchAll()));
            data.put("goal", toJson(database.query("goal", null, null, null, null, null, null)));
            return data;
        } finally {
            // Nothing was written, so the transaction is ended without being marked successful.
            database.endTransaction();
            batches.close();
            accounts.close();
            groups.close();
            transactions.close();
        }
    }

    private static JSONArray toJson(Cursor cursor) throws JSONException {
        JSONArray rows = new JSONArray();
        try {
            // Columns are read by index in getColumnNames order, so each value stays under its own
            // column name.
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < columns.length; i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(columns[i], JSONObject.NULL);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            // Integers go in as longs, so ids and millisecond dates keep their
                            // full range.
                            row.put(columns[i], cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(columns[i], cursor.getDouble(i));
                            break;
                        default:
                            row.put(columns[i], cursor.getString(i));
                    }
                }
                rows.put(row);
            }
        } finally {
            // Closed here even when a put throws, so callers hand the cursor over and never close
            // it themselves.
            cursor.close();
        }
        return rows;
    }

    /**
     * Replaces the local tables with the backup's rows, original ids included. The whole backup
     * is parsed before the database is touched, and the deletes and inserts share one
     * transaction, so a bad backup leaves the local data as it was.
     */
    private void restore(Context context, String objectId) throws Exception {
        // Throws ParseException when the object cannot be fetched, before anything local is read
        // or changed.
        ParseObject dump = ParseQuery.getQuery("UserDump").get(objectId);
        String json = dump.getString("data");
        if (json == null) {
            throw new JSONException("UserDump " + objectId + " has no data");
        }
        JSONObject data = new JSONObject(json);
        List<List<ContentValues>> rows = new ArrayList<List<ContentValues>>();
        for (String table : TABLES) {
            // getJSONArray throws when a table is missing, so a backup must hold every table in
            // TABLES.
            rows.add(toValues(data.getJSONArray(table)));
        }

        TransactionDbAdapter transactions = new TransactionDbAdapter(context);
        transactions.open();
        SQLiteDatabase database = transactions.getDatabase();
        GroupDao groups = new GroupDao(context);
        groups.setDatabase(database);
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.setDatabase(database);
        BatchDao batches = new BatchDao(context);
        batches.setDatabase(database);

        database.beginTransaction();
        try {
            // The deletes run inside the transaction, so a failed insert below brings the deleted
            // rows back.
            database.delete("goal", null, null);
            transactions.deleteAll();
            transactions.deleteAllFaturas();
            batches.deleteAll();
            accounts.deleteAll();
            groups.deleteAll();
            for (int i = 0; i < TABLES.length; i++) {
                for (ContentValues values : rows.get(i)) {
                    // insertOrThrow throws on a rejected row instead of returning -1, so one bad
                    // row rolls back the whole restore.
                    database.insertOrThrow(TABLES[i], null, values);
                }
            }
            // Reached only when every delete and insert succeeded; otherwise endTransaction rolls
            // everything back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            batches.close();
            accounts.close();
            groups.close();
            transactions.close();
        }

        // Open loaders reload; false keeps the notification from asking for another sync.
        ContentResolver resolver = context.getContentResolver();
        // Sent only after the transaction ended, so a reload sees the restored rows and never a
        // partial restore.
        Uri[] uris = {GroupContract.contentUri, AccountContract.contentUri,
                TransactionContract.contentUri, FaturaContract.contentUri, BudgetContract.contentUri};
        for (Uri uri : uris) {
            resolver.notifyChange(uri, null, false);
        }
    }

    private static List<ContentValues> toValues(JSONArray rows) throws JSONException {
        List<ContentValues> list = new ArrayList<ContentValues>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentValues values = new ContentValues();
            Iterator<String> columns = row.keys();
            while (columns.hasNext()) {
                String column = columns.next();
                Object value = row.get(column);
                // JSONObject.NULL, not Java null, marks a NULL column. An absent key leaves the
                // column out, so its default applies.
                if (value == JSONObject.NULL) {
                    values.putNull(column);
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else {
                    // Booleans, arrays and nested objects have no column form. This throws while
                    // parsing, before anything is deleted.
                    throw new JSONException("Unexpected value in column " + column + ": " + value);
                }
            }
            list.add(values);
        }
        return list;
    }
}
