/*
 * Drives the accounts screen against a database seeded before each test, checking row balances,
 * the screen total, and the results of opening, deleting and merging accounts. data() adds a bank
 * and a wallet with entries dated this month and a month back, plus a card whose one purchase is
 * tied to its current invoice. Every amount asserted below is derived from those rows. Rows are
 * read through the adapter's getView, dialogs are answered through ShadowAlertDialog, and stored
 * results are checked with raw SQL.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.StartApp;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.CardInvoiceManager;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.CurrencyUtils;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The accounts screen, as the dashboard opens it: two accounts and a card with this and last month's entries. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TransactionDbAdapter transactions;
    private long bank, wallet, card;

    @Before
    public void data() {
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.open();
        bank = accounts.insertAccount("Banco", "-65536");
        wallet = accounts.insertAccount("Carteira", "-16776961");
        card = accounts.insertCardAccount("Visa", "-16711936", "5", 0, null, "15", 2000, 0);
        accounts.close();
        transactions = new TransactionDbAdapter(context);
        transactions.open();
        // Bank: 1000 with cost 0 and 200 with cost 1 this month, and 500 with cost 0 a month back;
        // only the 200 is unconfirmed.
        add(bank, 0, 1000, 1, 0);
        add(bank, 1, 200, 0, 0);
        add(bank, 0, 500, 1, -1);
        // Wallet: two confirmed cost-1 entries, 50 now and 30 a month back, which the assertions
        // show as -80.
        add(wallet, 1, 50, 1, 0);
        add(wallet, 1, 30, 1, -1);
        CardInvoiceManager invoices = new CardInvoiceManager(context);
        invoices.setDatabase(transactions.getDatabase());
        // Ties the card purchase to the invoice whose due date follows from now, so it counts in
        // the card row's open total of -100.
        transactions.updateFatura(add(card, 1, 100, 1, 0),
                invoices.getInvoiceId(card, invoices.getDueDate(card, System.currentTimeMillis())));
    }

    /** An entry on the first day of this month (+ months), at noon. */
    private long add(long account, int cost, double value, int confirm, int months) {
        Calendar date = Calendar.getInstance();
        // Day 1 keeps the month shift from clamping, as adding -1 month to the 31st could, and
        // noon keeps the instant inside that day.
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.HOUR_OF_DAY, 12);
        date.add(Calendar.MONTH, months);
        // Returns the new row id, which data() passes to updateFatura for the card entry.
        return transactions.insert("x", "1", date.getTimeInMillis(), cost, value, String.valueOf(account), confirm,
                date.getTimeInMillis(), null, 0);
    }

    private static void idle() {
        // idleFor also advances the clock by two seconds, so delayed posts run, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static AccountActivity open() {
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Name, current and projected balance of an account row. */
    private static String accountRow(AccountActivity screen, int position) {
        // A null convertView makes a fresh row on each call, so the row shows the adapter's
        // current data.
        View row = screen.adapter.getView(position, null, screen.listView);
        return text(row, R.id.name) + " " + text(row, R.id.total_atual) + " " + text(row, R.id.total_projetado);
    }

    private static String money(double value) {
        return CurrencyUtils.formatCurrency(value);
    }

    private static void press(int button) {
        // Assumes a dialog is showing, and clicks a button of the most recent one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private long count(String sql) {
        Cursor c = transactions.getDatabase().rawQuery(sql, null);
        // Reads the first column of the first row; a query that returns no rows fails at getLong.
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }

    @Test
    public void theRowsShowTheBalancesOfThePeriodChosen() throws Exception {
        // Registered before the dashboard is built, so its billing bind is answered.
        StartApp.bindBillingService();
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        dashboard.findViewById(R.id.action_accounts).performClick();
        idle();
        // Robolectric records the start instead of launching it, so the screen is then built from
        // the recorded intent.
        ShadowActivity.IntentForResult opened = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(AccountActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(0, opened.requestCode);
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class, opened.intent).setup().get();
        idle();
        assertEquals(3, screen.adapter.getCount());
        // Current balance 1500 is the confirmed 1000 + 500; projected balance 1300 also subtracts
        // the unconfirmed 200.
        assertEquals("Banco " + money(1500) + " " + money(1300), accountRow(screen, 0));
        assertEquals("Carteira " + money(-80) + " " + money(-80), accountRow(screen, 1));
        View card = screen.adapter.getView(2, null, screen.listView);
        assertEquals("Visa", text(card, R.id.name));
        assertEquals(money(2000), text(card, R.id.card_limit));
        // The card totals are filled in after the row is built, so the wait runs the main looper
        // until the text appears.
        ParseTestSupport.await(() -> text(card, R.id.total_aberto).length() > 0);
        idle();
        assertEquals(money(-100), text(card, R.id.total_aberto));
        // Secondary progress 5 is the 100 spent as a percentage of the 2000 limit; 1900 is what
        // remains.
        assertEquals(5, ((SeekBar) card.findViewById(R.id.bar_fatura_limit)).getSecondaryProgress());
        assertEquals(screen.getString(R.string.total_disponivel) + " " + money(1900), text(card, R.id.total_disponivel));
        // 1420 is bank 1500 plus wallet -80; the card's -100 is not part of this total.
        assertEquals(money(1420), ((TextView) screen.findViewById(R.id.total_atual)).getText().toString());

        // Navigation index 3 keeps only the entries dated a month back: bank 500, wallet -30,
        // total 470.
        screen.getSupportActionBar().setSelectedNavigationItem(3);
        idle();
        assertEquals(3, screen.filterSelected);
        assertEquals("Banco " + money(500) + " " + money(500), accountRow(screen, 0));
        assertEquals("Carteira " + money(-30) + " " + money(-30), accountRow(screen, 1));
        assertEquals(money(470), ((TextView) screen.findViewById(R.id.total_atual)).getText().toString());
    }

    @Test
    public void aCardWithoutPurchasesHasItsWholeLimitAvailable() throws Exception {
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.open();
        accounts.insertCardAccount("Master", "-16711936", "5", 0, null, "15", 500, 0);
        accounts.close();
        AccountActivity screen = open();
        View card = screen.adapter.getView(2, null, screen.listView);
        assertEquals("Master", text(card, R.id.name));
        ParseTestSupport.await(() -> text(card, R.id.total_disponivel).length() > 0);
        // Without a linked purchase, the available amount equals the card's 500 limit.
        assertEquals(screen.getString(R.string.total_disponivel) + " " + money(500), text(card, R.id.total_disponivel));
    }

    @Test
    public void aRowOpensItsStatementAndANewExpenseOnItsAccount() {
        AccountActivity screen = open();
        View row = screen.adapter.getView(1, null, screen.listView);
        ((View) row.findViewById(R.id.name).getParent()).performClick();
        Intent statement = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), statement.getComponent().getClassName());
        assertEquals(wallet, statement.getLongExtra("account__id", 0));

        // The quick-action click comes first, so the menu item and its dialog apply to this row.
        row.findViewById(R.id.quick_action).performClick();
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_new_transaction));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(TabTransaction.class.getName(), form.getComponent().getClassName());
        assertEquals(wallet, form.getLongExtra("account__id", 0));
        // cost 1 is the value the wallet's entries were stored with in data().
        assertEquals(1, form.getIntExtra("cost", 0));
    }

    @Test
    public void deletingAnAccountRemovesItAndItsTransactions() {
        AccountActivity screen = open();
        screen.adapter.getView(1, null, screen.listView).findViewById(R.id.quick_action).performClick();
        screen.onMenuItemClick(new RoboMenuItem(R.id.action_delete));
        press(DialogInterface.BUTTON_POSITIVE);

        // Only the wallet is gone; the bank row keeps its balances and its three entries.
        assertEquals(2, screen.adapter.getCount());
        assertEquals("Banco " + money(1500) + " " + money(1300), accountRow(screen, 0));
        assertEquals(0, count("SELECT COUNT(*) FROM accounts WHERE _id = " + wallet));
        assertEquals(0, count("SELECT COUNT(*) FROM transactions WHERE account__id = " + wallet));
        assertEquals(3, count("SELECT COUNT(*) FROM transactions WHERE account__id = " + bank));
    }

    @Test
    public void mergingTwoAccountsLeavesOneHoldingAllTheirTransactions() {
        AccountActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.action_merge);
        ShadowAlertDialog accounts = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Items 0 and 1 are Banco and Carteira; the three positive presses confirm the choice, the
        // name Tudo and the last dialog.
        accounts.clickOnItem(0);
        accounts.clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Tudo");
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(2, screen.adapter.getCount());
        // The merged balances add the two accounts: 1500 - 80 = 1420 current and 1300 - 80 = 1220
        // projected.
        assertEquals("Tudo " + money(1420) + " " + money(1220), accountRow(screen, 0));
        assertEquals(0, count("SELECT COUNT(*) FROM accounts WHERE _id IN (" + bank + "," + wallet + ")"));
        long merged = count("SELECT _id FROM accounts WHERE name = 'Tudo'");
        // All five bank and wallet entries now belong to the merged account, and the card keeps
        // its single entry.
        assertEquals(5, count("SELECT COUNT(*) FROM transactions WHERE account__id = " + merged));
        assertEquals(1, count("SELECT COUNT(*) FROM transactions WHERE account__id = " + card));
    }
}
