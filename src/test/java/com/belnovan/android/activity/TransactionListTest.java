/*
 * Tests the list screens built on TransactionListActivity: month statement, favourites,
 * installments and overdue rows. The rows are inserted straight into the database, all against one
 * wallet account. day() builds dates relative to the current month, and open() starts a screen and
 * waits until its adapter holds the expected number of rows. shown() renders each row through the
 * adapter's getView and returns sorted "desc value" strings, so row order is not tested. Totals
 * are read as text from the window's views and compared with CurrencyUtils output.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.BatchDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.TransactionListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The transaction lists: statement (TransactionActivity), favourites, installments and overdue entries. */
@RunWith(RobolectricTestRunner.class)
public class TransactionListTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TransactionDbAdapter transactions;
    /**
     * Kept as a String because insert takes the account id in that form.
     */
    private String wallet;

    @Before
    public void data() {
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.open();
        wallet = String.valueOf(accounts.insertAccount("Carteira", "-16776961"));
        accounts.close();
        transactions = new TransactionDbAdapter(context);
        transactions.open();
    }

    /**
     * Every row gets category "0", and the same instant is passed for both date arguments; the new
     * row id is returned.
     */
    private long add(String desc, int cost, double value, int confirm, Calendar date, Long batch) {
        return transactions.insert(desc, "0", date.getTimeInMillis(), cost, value, wallet, confirm, date.getTimeInMillis(), batch, 0);
    }

    /** Day of this month (+ months) at noon. */
    private static Calendar day(int months, int dayOfMonth) {
        // Moving to day 1 before shifting the month starts the shift from a day every month has,
        // so the result lands in the intended month before the real day is set. The hour is then
        // set to 12, while minutes and seconds keep their current values.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c;
    }

    /**
     * The bound on the type gives access to adapter. The screen is returned only once the adapter
     * count equals rows.
     */
    private static <T extends TransactionListActivity> T open(Class<T> type, Intent intent, int rows) throws Exception {
        T list = Robolectric.buildActivity(type, intent).setup().get();
        ParseTestSupport.await(() -> list.adapter.getCount() == rows);
        return list;
    }

    /** The rows as drawn: "desc value". */
    private static List<String> shown(TransactionListActivity list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view for each position.
            View row = list.adapter.getView(i, null, list.listView);
            rows.add(text(row, R.id.desc) + " " + text(row, R.id.value));
        }
        rows.sort(null);
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String money(double value) {
        return CurrencyUtils.formatCurrency(value);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the dashboard's "detail month" opens the statement. */
    private Intent detailMonth() {
        // A "filter_selected" of 2 is the month period, the same value the statement tests store
        // as the last filter.
        return new Intent(context, TransactionActivity.class).putExtra("filter_selected", 2);
    }

    @Test
    public void theMonthStatementListsTheMonthsRowsWithTheirTotals() throws Exception {
        // The period list restores the last chosen period (here 2, this month) on resume.
        AppPreferences.setLastFilterTime(context, 2);
        // Of the four rows, three fall in this month: a confirmed expense, an unconfirmed expense
        // and an unconfirmed income (cost 0). "antigo" is in last month, so the statement is
        // expected to show three rows.
        add("mercado", 1, 100.0, 1, day(0, 1), null);
        add("luz", 1, 40.0, 0, day(0, 1), null);
        add("freela", 0, 500.0, 0, day(0, 1), null);
        add("antigo", 1, 70.0, 1, day(-1, 1), null);

        TransactionActivity list = open(TransactionActivity.class, detailMonth(), 3);

        assertEquals(List.of("freela " + money(500), "luz " + money(40), "mercado " + money(100)), shown(list));
        // Projected = 500 − 100 − 40 = 360. Current counts only the confirmed expense: −100.
        // Unpaid is the 40 of unconfirmed "luz"; the unconfirmed income does not enter it.
        assertEquals(money(360), text(list.getWindow().getDecorView(), R.id.total_projetado));
        assertEquals(money(-100), text(list.getWindow().getDecorView(), R.id.total_atual));
        assertEquals(money(40), text(list.getWindow().getDecorView(), R.id.total_nao_pago));
    }

    /** Picks a day in one of the range dialog's date pickers. */
    private static void pick(View button, Calendar date) {
        button.performClick();
        idle();
        // The picker opened by the click is taken as the most recent dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void anOtherRangeFiltersTheStatement() throws Exception {
        AppPreferences.setLastFilterTime(context, 2);
        // Only "deste mes" lies in this month, so the screen first opens with one row.
        add("dentro", 1, 10.0, 1, day(-1, 10), null);
        add("antes", 1, 20.0, 1, day(-1, 2), null);
        add("deste mes", 1, 30.0, 1, day(0, 1), null);
        TransactionActivity list = open(TransactionActivity.class, detailMonth(), 1);

        // "Other…" in the period list
        list.getSupportActionBar().setSelectedNavigationItem(6);
        idle();
        // dateDialog is the range dialog the "Other…" choice opens; its two date buttons and ok
        // are used below.
        Dialog range = list.dateDialog;
        pick(range.findViewById(R.id.pickDateStart), day(-1, 5));
        pick(range.findViewById(R.id.pickDateEnd), day(-1, 15));
        range.findViewById(R.id.ok).performClick();
        View loading = list.findViewById(R.id.loading);
        // The loading view turning GONE marks the end of the reload for the new range.
        ParseTestSupport.await(() -> loading.getVisibility() == View.GONE);

        // Only "dentro" on the 10th falls between the 5th and the 15th; "antes" on the 2nd and
        // this month's row are left out, giving a projected total of −10.
        assertEquals(List.of("dentro " + money(10)), shown(list));
        assertEquals(money(-10), text(list.getWindow().getDecorView(), R.id.total_projetado));
    }

    @Test
    public void aPeriodPickedAfterAManualRangeIsTheSelectedOne() throws Exception {
        AppPreferences.setLastFilterTime(context, 2);
        add("dentro", 1, 10.0, 1, day(-1, 10), null);
        add("antes", 1, 20.0, 1, day(-1, 2), null);
        add("deste mes", 1, 30.0, 1, day(0, 1), null);
        // As the month detail and the reports open it: a manual range (7).
        Intent manual = new Intent(context, TransactionActivity.class).putExtra("filter_selected", 7)
                .putExtra("date", day(-1, 5).getTimeInMillis()).putExtra("date_end", day(-1, 15).getTimeInMillis());
        ActivityController<TransactionActivity> screen = Robolectric.buildActivity(TransactionActivity.class, manual).setup();
        TransactionActivity list = screen.get();
        ParseTestSupport.await(() -> shown(list).equals(List.of("dentro " + money(10))));

        // Last month, then back from a child screen: the period stays.
        list.getSupportActionBar().setSelectedNavigationItem(3);
        idle();
        // Last month holds "antes" and "dentro", but not this month's row.
        ParseTestSupport.await(() -> shown(list).equals(List.of("antes " + money(20), "dentro " + money(10))));
        // Pausing and resuming the screen must keep period 3 selected, not the manual range the
        // screen was opened with.
        screen.pause().resume();
        idle();
        assertEquals(3, list.getSupportActionBar().getSelectedNavigationIndex());

        // Choosing "Other…" again must still open the range dialog, even after a manual range has
        // been in use.
        list.getSupportActionBar().setSelectedNavigationItem(6);
        idle();
        assertTrue(list.dateDialog.isShowing());
    }

    @Test
    public void favouritesListOnlyTheFavouriteRows() throws Exception {
        // The id returned by add is flagged with favourite 1; "cinema" stays unflagged.
        transactions.updateFavorite(add("academia", 1, 90.0, 1, day(0, 1), null), 1);
        add("cinema", 1, 30.0, 1, day(0, 1), null);

        FavoritesActivity list = open(FavoritesActivity.class, new Intent(context, FavoritesActivity.class), 1);

        assertEquals(List.of("academia " + money(90)), shown(list));
        assertEquals(money(-90), text(list.getWindow().getDecorView(), R.id.total_projetado));
    }

    @Test
    public void theInstallmentsScreenListsTheBatchWithItsTotals() throws Exception {
        BatchDao batches = new BatchDao(context);
        batches.open();
        // The batch is created first, so both installments can reference its id.
        long batch = batches.insertBatch(System.currentTimeMillis());
        batches.close();
        add("tv 1/2", 1, 250.0, 1, day(0, 1), batch);
        add("tv 2/2", 1, 250.0, 0, day(1, 1), batch);
        add("avulso", 1, 15.0, 1, day(0, 1), null);
        Intent intent = new Intent(context, TransactionParcelas.class).putExtra("lote__id", batch)
                .putExtra("account__id", Long.parseLong(wallet));

        // "avulso" has no batch, so only the two installments are listed.
        TransactionParcelas list = open(TransactionParcelas.class, intent, 2);

        assertEquals(List.of("tv 1/2 " + money(250), "tv 2/2 " + money(250)), shown(list));
        // Both installments give a projected total of −500; only the confirmed first one counts
        // toward the confirmed total of −250.
        assertEquals(money(-500), text(list.getWindow().getDecorView(), R.id.total_projetado));
        assertEquals(money(-250), text(list.getWindow().getDecorView(), R.id.total_confirm));
    }

    @Test
    public void theOverdueListShowsPastUnconfirmedRows() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only "boleto" is both past and unconfirmed. "pago" is confirmed and "futuro" is not yet
        // due, so the list expects one row.
        add("boleto", 1, 80.0, 0, yesterday, null);
        add("pago", 1, 60.0, 1, yesterday, null);
        add("futuro", 1, 50.0, 0, tomorrow, null);

        NotificationActivity list = open(NotificationActivity.class, new Intent(context, NotificationActivity.class), 1);

        assertEquals(List.of("boleto " + money(80)), shown(list));
    }
}
