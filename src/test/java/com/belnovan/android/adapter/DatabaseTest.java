package com.belnovan.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import com.belnovan.android.activity.R;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.filter.FilterState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only these ten tables are compared; a table missing from this list is not checked.
     */
    private static final String[] TABLES = {"groups", "accounts", "transactions", "lotes", "preferences", "news",
            "authentication", "fatura", "goal", "pending_transaction"};

    private static Map<String, List<String>> schema(SQLiteDatabase db) {
        Map<String, List<String>> schema = new TreeMap<>();
        for (String table : TABLES) {
            List<String> columns = new ArrayList<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) {
                    columns.add(c.getString(1) + " " + c.getString(2) + " " + c.getString(4));
                }
            }
            schema.put(table, columns);
        }
        return schema;
    }

    private static Map<String, List<String>> freshSchema(Context context) {
        // A null path gives an in-memory database; onCreate runs on it directly, with no version
        // handling, as the reference schema.
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        new DbAdapter(context).onCreate(fresh);
        Map<String, List<String>> schema = schema(fresh);
        fresh.close();
        return schema;
    }

    private SQLiteDatabase oldDatabase() {
        // The databases directory is created first, because opening a file under a missing folder
        // fails. The upgrade tests rely on the DAOs opening this same "data" file.
        context.getDatabasePath("data").getParentFile().mkdirs();
        return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("data"), null);
    }

    @Test
    public void freshInstallCreatesTheSchemaWithCategoriesAndPreferences() {
        GroupDao groups = new GroupDao(context);
        groups.open();
        List<String> names = new ArrayList<>();
        try (Cursor c = groups.getAll()) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        // getAll must return the seeded group names in the same order as the sorted categories
        // array.
        List<String> categories = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.categories_array)));
        Collections.sort(categories);
        assertEquals(categories, names);
        assertEquals(27, groups.getDatabase().getVersion());
        assertEquals(freshSchema(context), schema(groups.getDatabase()));
        groups.close();

        SettingsDao settings = new SettingsDao(context);
        settings.open();
        // Both projection settings default to true on a fresh install.
        assertTrue(settings.isCalendarTotalProjected());
        assertTrue(settings.isChartTotalProjected());
        settings.close();
    }

    @Test
    public void aVersionOneDatabaseUpgradesToTheFreshSchema() {
        SQLiteDatabase old = oldDatabase();
        // Only three tables with early columns exist; opening through a DAO must run every upgrade
        // step from version 1 up to 27.
        old.execSQL("create table groups (_id integer primary key autoincrement, name text not null);");
        old.execSQL("create table accounts (_id integer primary key autoincrement, name text not null, color integer);");
        old.execSQL("create table transactions (_id integer primary key autoincrement, desc text, group__id integer, "
                + "date integer not null, date_created integer not null, cost integer not null, confirm integer, "
                + "value real not null, account__id integer not null, favorite integer, "
                + "FOREIGN KEY(group__id) REFERENCES groups(_id) ON DELETE CASCADE,"
                + "FOREIGN KEY(account__id) REFERENCES accounts(_id) ON DELETE CASCADE);");
        // One account row makes the upgrade work on a non-empty table.
        old.execSQL("insert into accounts (name, color) values ('Carteira', 1)");
        old.setVersion(1);
        old.close();

        SettingsDao settings = new SettingsDao(context);
        settings.open();
        assertEquals(27, settings.getDatabase().getVersion());
        assertEquals(freshSchema(context), schema(settings.getDatabase()));
        // filter_default, added by the version 4 step, is read with the settings.
        assertTrue(settings.isCalendarTotalProjected());
        settings.close();
    }

    @Test
    public void theLastUpgradeKeepsPendingTransactionsAndCommits() {
        SQLiteDatabase old = oldDatabase();
        // Builds the current schema, then marks it as version 26, so opening it runs only the last
        // upgrade step.
        new DbAdapter(context).onCreate(old);
        old.execSQL("insert into pending_transaction (value, location, date, description) values (12.5, 'x', 5, 'COMPRA')");
        old.setVersion(26);
        old.close();

        TransactionDbAdapter dao = new TransactionDbAdapter(context);
        dao.open();
        assertEquals(27, dao.getDatabase().getVersion());
        // typeof checks that date is still stored as an integer after the step, besides its value
        // staying positive.
        try (Cursor c = dao.getDatabase().rawQuery("select value, typeof(date), date, description from pending_transaction", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(12.5, c.getDouble(0), 0);
            assertEquals("integer", c.getString(1));
            assertTrue(c.getLong(2) > 0);
            assertEquals("COMPRA", c.getString(3));
        }
        dao.close();
    }

    @Test
    public void listFilterKeepsTheAccountPeriodAndShownStates() {
        TransactionDbAdapter dao = new TransactionDbAdapter(context);
        dao.open();
        // (desc, group, date, cost, value, account, confirm, created, lote, notify)
        dao.insert("paid rent", "2", 1000, 1, 500, "1", 1, 1, null, 0);
        dao.insert("unpaid bill", "2", 1000, 1, 80, "1", 0, 1, null, 0);
        dao.insert("salary", "8", 1000, 0, 3000, "1", 1, 1, null, 0);
        // On account 2, so it is outside a query for account 1.
        dao.insert("other account", "2", 1000, 1, 10, "2", 1, 1, null, 0);
        // Date 9000 is past the 500 to 2000 range queried below.
        dao.insert("too late", "2", 9000, 1, 10, "1", 1, 1, null, 0);

        // Only the paid box is checked; the unpaid, not received and received boxes are unchecked.
        FilterState onlyPaid = new FilterState();
        onlyPaid.unpaid = box(false);
        onlyPaid.paid = box(true);
        onlyPaid.notReceived = box(false);
        onlyPaid.received = box(false);
        assertEquals(Arrays.asList("paid rent"), descriptions(dao.queryFiltered(1L, 0L, 500L, 2000L, null, onlyPaid)));
        // A fresh FilterState sets no boxes and returns all three account-1 rows in range.
        assertEquals(Arrays.asList("paid rent", "salary", "unpaid bill"),
                descriptions(dao.queryFiltered(1L, 0L, 500L, 2000L, null, new FilterState())));
        // Projected total: 3000 - 500 - 80; the balance counts confirmed rows only.
        assertEquals(2420, dao.getTotal(1L, 0L, 500L, 2000L, null), 0);
        // Balance is 3000 - 500 = 2500, because the unpaid bill has confirm 0 and is left out.
        assertEquals(2500, dao.getBalance(1L, 0L, 500L, 2000L, null), 0);
        dao.close();
    }

    private CheckBox box(boolean checked) {
        CheckBox box = new CheckBox(context);
        box.setChecked(checked);
        return box;
    }

    /**
     * Closes the cursor and sorts the descriptions, so the result does not depend on query order.
     */
    private static List<String> descriptions(Cursor c) {
        List<String> result = new ArrayList<>();
        while (c.moveToNext()) {
            result.add(c.getString(c.getColumnIndexOrThrow("desc")));
        }
        c.close();
        Collections.sort(result);
        return result;
    }
}
