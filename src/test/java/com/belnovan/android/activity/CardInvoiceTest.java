/*
 * Tests credit cards, both through the data classes directly and through the account, card form
 * and invoice screens under Robolectric. Setup opens the transaction adapter and inserts one plain
 * bank account, so once a card is added the accounts list holds two rows with the card at position
 * 1, which the tests rely on. The invoice screen is not loaded when setup returns, so the helpers
 * poll with ParseTestSupport.await until the row's date label or the invoice's list is filled
 * before clicking or reading. The raw queries read the same database that the screens and
 * CardInvoiceManager write to.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.CardInvoiceManager;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.CurrencyUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Credit cards: the card form, a month's invoice with its purchases, and paying it from a bank account. */
@RunWith(RobolectricTestRunner.class)
public class CardInvoiceTest {
    /**
     * Application context handed to each adapter and manager the tests create.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stays open for the whole test; its database serves the raw queries and is handed to
     * CardInvoiceManager.
     */
    private TransactionDbAdapter transactions;
    /**
     * Row id of the bank account; the payment test expects the bank-side payment row on this
     * account.
     */
    private long bank;

    @Before
    public void data() {
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.open();
        bank = accounts.insertAccount("Banco", "-65536");
        accounts.close();
        transactions = new TransactionDbAdapter(context);
        transactions.open();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Adds a card that closes on the 5th, is due on the 15th and has a 2000 limit, returning its
     * row id.
     */
    private long card() {
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.open();
        return accounts.insertCardAccount("Visa", "-16711936", "5", 0, null, "15", 2000, 0);
    }

    /**
     * Runs the SQL on the shared database and moves to the first row, so callers read columns at
     * once; callers close the cursor with try-with-resources.
     */
    private Cursor query(String sql) {
        Cursor c = transactions.getDatabase().rawQuery(sql, null);
        c.moveToFirst();
        return c;
    }

    /** The invoice screen as a card row's "open invoice" button starts it. */
    private static Intent openInvoiceOf(AccountActivity accounts, int position) throws Exception {
        // Builds the row's view straight from the adapter, without laying out the list.
        View row = accounts.adapter.getView(position, null, accounts.listView);
        // The invoice date label is filled only after the row's invoice data has loaded, so the
        // button is clicked after that.
        ParseTestSupport.await(() -> ((TextView) row.findViewById(R.id.label_fat_date)).length() > 0);
        row.findViewById(R.id.btn_aberta).performClick();
        // Robolectric only records the started intent; the test builds the invoice screen from it
        // itself.
        Intent intent = shadowOf(accounts).getNextStartedActivity();
        assertEquals(FaturaListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown invoice's view, once its total and rows have loaded. */
    private static View invoice(FaturaListActivity screen, int rows) throws Exception {
        // Ready once the container holds a fragment with a view, its load_total view is no longer
        // visible, and its list holds exactly the expected number of rows.
        ParseTestSupport.await(() -> {
            Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
            return shown != null && shown.getView() != null
                    && shown.getView().findViewById(R.id.load_total).getVisibility() != View.VISIBLE
                    && ((LinearLayout) shown.getView().findViewById(android.R.id.list)).getChildCount() == rows;
        });
        // Runs two seconds of main-looper time so that delayed posts also run before the view is
        // read.
        idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /**
     * clear() zeroes every time field, so the result is midnight of that date in the default time
     * zone; month is Calendar's zero-based constant.
     */
    private static long day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    @Test
    public void aPurchaseAfterTheClosingDayFallsIntoTheNextInvoice() {
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.open();
        // Closes on the 30th, due on the 10th of the month after.
        long card = accounts.insertCardAccount("Master", "-16711936", "30", 0, null, "10", 2000, 0);
        CardInvoiceManager invoices = new CardInvoiceManager(context);
        invoices.setDatabase(transactions.getDatabase());
        // Jan 15 is before the closing day (30) and is due Feb 10; Jan 31 is after it, so it falls
        // into the next invoice, due Mar 10.
        assertEquals(day(2027, Calendar.FEBRUARY, 10), invoices.getDueDate(card, day(2027, Calendar.JANUARY, 15)).getTimeInMillis());
        assertEquals(day(2027, Calendar.MARCH, 10), invoices.getDueDate(card, day(2027, Calendar.JANUARY, 31)).getTimeInMillis());
    }

    @Test
    public void aCardIsAddedFromTheAccountsScreenAndANamelessOneRefused() throws Exception {
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity accounts = controller.get();
        accounts.findViewById(R.id.add_card).performClick();
        // The same intent builds the form and later carries its result back to the accounts
        // screen.
        Intent intent = shadowOf(accounts).getNextStartedActivity();
        CardEditActivity form = Robolectric.buildActivity(CardEditActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.card_limit)).setText("2.000");
        ((EditText) form.findViewById(R.id.dt_fat)).setText("5");
        ((EditText) form.findViewById(R.id.dt_venc)).setText("15");
        // Picks the third colour swatch, so the form has a colour and only the name is missing.
        form.colors1.getChildAt(2).performClick();
        form.findViewById(R.id.button_positive).performClick();
        assertFalse("no name: the form stays open", form.isFinishing());

        ((EditText) form.findViewById(R.id.name)).setText("Visa");
        form.findViewById(R.id.button_positive).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The limit typed as "2.000" is stored as 2000.0, so the form reads the dot as a thousands
        // separator, not a decimal point.
        try (Cursor c = query("SELECT name, is_card, card_limit, dt_fat, dt_fat_venc FROM accounts WHERE is_card = 1")) {
            assertEquals(1, c.getCount());
            assertEquals("Visa", c.getString(0));
            assertEquals(2000.0, c.getDouble(2), 0.001);
            assertEquals("5", c.getString(3));
            assertEquals("15", c.getString(4));
        }

        // Robolectric does not deliver results by itself; once handed the result, the screen
        // reloads and lists bank and Visa.
        shadowOf(accounts).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(2, accounts.adapter.getCount());
        assertEquals("Visa", ((TextView) accounts.adapter.getView(1, null, accounts.listView).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theOpenInvoiceShowsThePurchasesEnteredOnTheCardWithTheirTotal() throws Exception {
        card();
        AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ActivityController<FaturaListActivity> controller = Robolectric.buildActivity(FaturaListActivity.class, openInvoiceOf(accounts, 1)).setup();
        FaturaListActivity screen = controller.get();
        // The invoice starts out with no purchases.
        View shown = invoice(screen, 0);
        for (String value : new String[]{"120", "80"}) {
            shown.findViewById(R.id.action_add_cost).performClick();
            TabTransaction form = Robolectric.buildActivity(TabTransaction.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            TransactionFormTest.fillValue(form, value, 0, null);
            ((EditText) form.findViewById(R.id.desc)).setText("compra " + value);
            TransactionFormTest.save(form);
        }
        // Pausing and resuming the screen makes it reload the invoice, so the two new purchases
        // show.
        controller.pause().resume();

        View again = invoice(screen, 2);
        // Purchases of 120 and 80 make an open total of 200, shown as a negative amount.
        assertEquals(CurrencyUtils.formatCurrency(-200), ((TextView) again.findViewById(R.id.total_aberto)).getText().toString());
        // 200 spent of the 2000 limit is 10 percent, the bar's secondary progress.
        assertEquals(10, ((SeekBar) again.findViewById(R.id.bar_fatura_limit)).getSecondaryProgress());
        LinearLayout rows = (LinearLayout) again.findViewById(android.R.id.list);
        List<String> shownRows = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shownRows.add(((TextView) rows.getChildAt(i).findViewById(R.id.desc)).getText().toString());
        }
        // The test does not fix the row order, so the descriptions are sorted before they are
        // compared.
        shownRows.sort(null);
        assertEquals(Arrays.asList("compra 120", "compra 80"), shownRows);
    }

    @Test
    public void payingTheInvoiceFromTheBankMarksItPaidAndPutsThePaymentOnTheBank() throws Exception {
        long card = card();
        CardInvoiceManager invoices = new CardInvoiceManager(context);
        invoices.setDatabase(transactions.getDatabase());
        long now = System.currentTimeMillis();
        // The invoice id for the due date that applies to a purchase made now.
        long fatura = invoices.getInvoiceId(card, invoices.getDueDate(card, now));
        for (double value : new double[]{120, 80}) {
            // Each purchase is inserted on the card account and then attached to that invoice.
            transactions.updateFatura(transactions.insert("compra", "1", now, 1, value, String.valueOf(card), 1, now, null, 0), fatura);
        }
        AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
        FaturaListActivity screen = Robolectric.buildActivity(FaturaListActivity.class, openInvoiceOf(accounts, 1)).setup().get();

        // Waits until both purchases are on the invoice; the idle then lets the pay dialog, tagged
        // "dialog", appear.
        invoice(screen, 2).findViewById(R.id.action_pay).performClick();
        idle();
        DialogFragment pay = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        pay.getView().findViewById(R.id.action_ok).performClick();
        // The task marks the invoice paid last, after both payment rows.
        ParseTestSupport.await(() -> {
            try (Cursor c = query("SELECT dt_pagamento FROM fatura WHERE _id = " + fatura)) {
                return !c.isNull(0);
            }
        });

        // The bank gets exactly one payment row: an expense (cost 1) of the 200 total, already
        // confirmed.
        try (Cursor c = query("SELECT cost, value, confirm FROM transactions WHERE is_fat_pay = 1 AND account__id = " + bank)) {
            assertEquals(1, c.getCount());
            assertEquals(1, c.getInt(0));
            assertEquals(200.0, c.getDouble(1), 0.001);
            assertEquals(1, c.getInt(2));
        }
        // The card gets the matching row on the same invoice, with cost 0.
        try (Cursor c = query("SELECT cost, value FROM transactions WHERE is_fat_pay = 1 AND fat__id = " + fatura + " AND account__id = " + card)) {
            assertEquals(1, c.getCount());
            assertEquals(0, c.getInt(0));
        }
    }
}
