/*
 * Tests the transaction form in both of its uses: a new expense (TabTransaction) and an edit of a
 * saved row (TransactionEditActivity). Each test runs against a local database that @Before seeds
 * with two accounts and a category. The helpers act as a user would: fillValue finds the value
 * dialog by its "fill_value" tag and fills in amount, repeat and an optional split. select picks a
 * spinner entry by row id, and save taps the positive button and waits for the screen to finish.
 * rows reads the transactions table directly, so assertions check what was actually stored. The
 * main looper is idled after UI steps so that posted work and fragment transactions complete
 * before the next step reads their effects.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.CurrencyUtils;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transaction form: a new expense (TabTransaction) and a change to a saved one (TransactionEditActivity). */
@RunWith(RobolectricTestRunner.class)
public class TransactionFormTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TransactionDbAdapter transactions;
    /**
     * Row ids returned by the inserts; the spinners are matched against these, and stored columns
     * are compared to them.
     */
    private long wallet, bank, groupId;

    @Before
    public void data() {
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.open();
        bank = accounts.insertAccount("Banco", "-65536");
        wallet = accounts.insertAccount("Carteira", "-16776961");
        accounts.close();
        GroupDao groups = new GroupDao(context);
        groups.open();
        groupId = groups.insertName("Mercado");
        groups.close();
        transactions = new TransactionDbAdapter(context);
        transactions.open();
    }

    private static void idle() {
        // Runs every task queued on the main thread, such as click handlers and fragment commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the dashboard's add-cost button opens the form. */
    private static TabTransaction newExpense() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabTransaction.class);
        // A "cost" of 1 opens the form as an expense; the stored cost column is expected to be 1.
        intent.putExtra("cost", Integer.valueOf(1));
        return Robolectric.buildActivity(TabTransaction.class, intent).setup().get();
    }

    /** Taps the form's value, fills the value dialog (repeat position, count, split) and confirms it. */
    static void fillValue(AppCompatActivity form, String value, int repeat, String count) {
        form.findViewById(R.id.value).performClick();
        idle();
        // The dialog is looked up only after idle(), because its fragment commit is queued and not
        // immediate.
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("fill_value");
        assertNotNull("the value dialog is shown", dialog);
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.value)).setText(value);
        ((Spinner) view.findViewById(R.id.spinner_repeat)).setSelection(repeat);
        // Lets the repeat spinner's selection callback run before the count and split fields are
        // touched.
        idle();
        // A null count leaves split unchecked, so a single, unsplit value is saved.
        if (count != null) {
            ((EditText) view.findViewById(R.id.item_count)).setText(count);
            ((CheckBox) view.findViewById(R.id.split)).setChecked(true);
        }
        view.findViewById(R.id.action_ok).performClick();
        idle();
    }

    private static void select(Spinner spinner, long id) {
        // The match is made on getItemId, not position, so the helper does not depend on the
        // adapter's order; an id that is not present fails with AssertionError.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItemId(i) == id) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + id);
    }

    static void save(Activity form) throws Exception {
        form.findViewById(R.id.button_positive).performClick();
        // The activity finishing is taken as the sign that the save has completed.
        ParseTestSupport.await(form::isFinishing);
    }

    private Cursor rows(String where) {
        // The column indexes used by the assertions are: 0 desc, 1 cost, 2 value, 3 account, 4
        // group, 5 confirm, 6 date, 7 batch. The where text is pasted in as raw SQL, for example
        // "_id = 5", or "1" for every row. Ordering by date returns installments oldest first.
        return transactions.getDatabase().rawQuery("SELECT desc, cost, value, account__id, group__id, confirm, date, lote__id"
                + " FROM transactions WHERE " + where + " ORDER BY date", null);
    }

    @Test
    public void aNewExpenseIsSavedWithItsValueAccountAndCategory() throws Exception {
        TabTransaction form = newExpense();
        // "42,50" uses a comma as the decimal mark; the check below expects it to be read as 42.5.
        // Repeat position 0 and no count give one plain value.
        fillValue(form, "42,50", 0, null);
        assertEquals(CurrencyUtils.formatCurrency(42.5), ((TextView) form.findViewById(R.id.value)).getText().toString());
        ((EditText) form.findViewById(R.id.desc)).setText("feira");
        select((Spinner) form.findViewById(R.id.spinner_account), wallet);
        select((Spinner) form.findViewById(R.id.spinner_group), groupId);
        ((CheckBox) form.findViewById(R.id.confirm)).setChecked(true);

        save(form);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The new row's id comes back in the result under "transaction__id"; if the extra is
        // absent, the default 0 matches no row.
        long id = shadowOf(form).getResultIntent().getLongExtra("transaction__id", 0);
        try (Cursor c = rows("_id = " + id)) {
            assertTrue(c.moveToFirst());
            assertEquals("feira", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertEquals(42.5, c.getDouble(2), 0.001);
            assertEquals(wallet, c.getLong(3));
            assertEquals(groupId, c.getLong(4));
            // Confirm is 1 because the confirm checkbox was ticked before saving.
            assertEquals(1, c.getInt(5));
        }
    }

    @Test
    public void theReminderNotificationConfirmsItsTransaction() throws Exception {
        TabTransaction form = newExpense();
        fillValue(form, "80", 0, null);
        ((EditText) form.findViewById(R.id.desc)).setText("boleto");
        select((Spinner) form.findViewById(R.id.spinner_account), wallet);
        // position 1: remind at 8 o'clock
        ((Spinner) form.findViewById(R.id.spinner_alert)).setSelection(1);
        // Confirm is left unticked here, so only the notification action below can set it.
        save(form);
        long id = shadowOf(form).getResultIntent().getLongExtra("transaction__id", 0);

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires the alarm the save scheduled by sending its PendingIntent directly, then idles so
        // the receiver posts its notification.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the transaction id cast to int.
        Notification reminder = shadowOf(notifications).getNotification((int) id);
        assertEquals("boleto", reminder.extras.getString(Notification.EXTRA_TITLE));
        // Sending the first action's PendingIntent is what is expected to mark the row confirmed.
        reminder.actions[0].actionIntent.send();
        idle();

        try (Cursor c = rows("_id = " + id)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(5));
        }
    }

    @Test
    public void installmentsAreSavedMonthlyInANewBatchWithOnlyTheFirstConfirmed() throws Exception {
        TabTransaction form = newExpense();
        // repeat position 1 = monthly; 300 split over 3
        fillValue(form, "300", 1, "3");
        ((EditText) form.findViewById(R.id.desc)).setText("geladeira");
        select((Spinner) form.findViewById(R.id.spinner_account), bank);
        ((CheckBox) form.findViewById(R.id.confirm)).setChecked(true);

        save(form);

        // The batch id is returned under "lote__id"; a value above 0 shows a new batch was
        // created.
        long batch = shadowOf(form).getResultIntent().getLongExtra("lote__id", 0);
        assertTrue("a new batch is returned", batch > 0);
        Calendar previous = null;
        try (Cursor c = rows("lote__id = " + batch)) {
            // 300 split over 3 gives three rows of 100.0 each in the same batch.
            assertEquals(3, c.getCount());
            for (int i = 0; c.moveToNext(); i++) {
                assertEquals(100.0, c.getDouble(2), 0.001);
                assertEquals(bank, c.getLong(3));
                // Only the first installment (i == 0) carries the ticked confirm; the rest are
                // stored as 0.
                assertEquals(i == 0 ? 1 : 0, c.getInt(5));
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(c.getLong(6));
                if (previous != null) {
                    // each installment a month after the one before
                    previous.add(Calendar.MONTH, 1);
                    assertEquals(previous.getTimeInMillis(), date.getTimeInMillis());
                }
                previous = date;
            }
        }
    }

    @Test
    public void editingARowUpdatesItsValueAndDescription() throws Exception {
        long now = System.currentTimeMillis();
        // The row is inserted directly as an unconfirmed expense in the wallet with the category,
        // giving the edit form something to load.
        long id = transactions.insert("padaria", String.valueOf(groupId), now, 1, 10.0, String.valueOf(wallet), 0, now, null, 0);
        // The edit form is told which row to load by the "_id" and "account__id" extras.
        Intent intent = new Intent(context, TransactionEditActivity.class).putExtra("_id", id).putExtra("account__id", wallet);
        TransactionEditActivity form = Robolectric.buildActivity(TransactionEditActivity.class, intent).setup().get();
        assertEquals("padaria", ((EditText) form.findViewById(R.id.desc)).getText().toString());

        // "12,30" is expected to be stored as 12.3.
        fillValue(form, "12,30", 0, null);
        ((EditText) form.findViewById(R.id.desc)).setText("padaria e leite");
        save(form);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        try (Cursor c = rows("_id = " + id)) {
            assertTrue(c.moveToFirst());
            assertEquals("padaria e leite", c.getString(0));
            assertEquals(12.3, c.getDouble(2), 0.001);
            // Cost, account and category were not touched, so they must keep their inserted
            // values.
            assertEquals(1, c.getInt(1));
            assertEquals(wallet, c.getLong(3));
            assertEquals(groupId, c.getLong(4));
        }
        // A where clause of "1" matches every row. A count of 1 proves the edit updated the row in
        // place and did not add a new one.
        try (Cursor c = rows("1")) {
            assertEquals(1, c.getCount());
        }
    }
}
